/*
 * Holds a register time and a recruit channel in a non-static DataBean, so each DataBean needs an
 * enclosing RenewalTicketBo.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 返回获取到的推荐人信息
 */
public class RenewalTicketBo extends BaseYJBo {
    public DataBean data;

    public class DataBean {
        public long registerTime;
        public String recruitChannel;
    }
}
