/*
 * Response whose data field carries one record's id, status code, status text and amount.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ApplyCashInfoBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {
        public String id;
        public int logStatus;
        public String logStatusDesc;
        public double money;
    }
}
