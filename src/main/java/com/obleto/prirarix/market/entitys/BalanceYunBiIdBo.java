/*
 * Public-field holder shaped like the sample below: a currentTimeMs long plus a nested DataBean
 * with one coinSeqId. data stays null until assigned.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class BalanceYunBiIdBo extends BaseYJBo {

    /**
     * data : {"coinSeqId":31}
     * currentTimeMs : 1574045229418
     */

    public long currentTimeMs;
    public DataBean data;


    public static class DataBean {

        /**
         * coinSeqId : 31
         */

        public long coinSeqId;

    }
}
