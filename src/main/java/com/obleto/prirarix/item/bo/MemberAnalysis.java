package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The member whose chosen goods are shown; the page titles itself with the nickname.
 */
public class MemberAnalysis extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
