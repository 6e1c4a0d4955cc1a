/*
 * Carries a task prize's logistics trace under data as one string, invoiceDesc.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 任务奖品的物流轨迹
 */
public class PrizeLogisticBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Trace entries "time,message" joined by ';'.
         */
        private String invoiceDesc;

        /**
         * Returns the raw string. Splitting on ';' and then on ',' gives the entries; for example,
         * "t1,a;t2,b" gives (t1,a) and (t2,b).
         */
        public String getInvoiceDesc() {
            return invoiceDesc;
        }

        public void setInvoiceDesc(String invoiceDesc) {
            this.invoiceDesc = invoiceDesc;
        }
    }
}
