package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The texts shown to a newly registered member: the login button's and the coin note's.
 */
public class OfficialSeasonMemberDocInfoBo extends BaseYJBo {
    private DataBean data;

    public OfficialSeasonMemberDocInfoBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String btnInfo;
        private String coinInfo;

        public String getBtnInfo() {
            return btnInfo;
        }

        public String getCoinInfo() {
            return coinInfo;
        }
    }
}
