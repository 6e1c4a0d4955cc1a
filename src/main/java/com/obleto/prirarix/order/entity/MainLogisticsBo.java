/*
 * Holds delivery timing for an order as strings: overseas, customs clearance, domestic, delivery
 * and total durations, plus the delivery place. Four getters append the Chinese working-days
 * suffix to the stored value. getAllConsuming and getDeliverPlace return the raw text. The setters
 * always store raw text.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MainLogisticsBo  extends BaseYJBo{

    /**
     * 物流配送信息
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String globalLogisticsConsuming;    // 海外物流耗时
        private String clearanceConsuming;      // 清关耗时
        private String nationalLogisticsConsuming;        // 国内物流耗时
        private String deliverConsuming;    // 派送耗时
        private String allConsuming;    // 总耗时
        private String deliverPlace;    // 配送地

        public String getAllConsuming() {
            // Unlike the four stage getters, returns the stored total without appending any unit.
            return allConsuming;
        }

        public String getClearanceConsuming() {
            // The suffix is added by concatenation on every read, so a stored "3" reads back as
            // "3个工作日". Passing a getter result back into its setter would double the suffix on the
            // next read.
            return clearanceConsuming + "个工作日";
        }

        public String getDeliverConsuming() {
            return deliverConsuming + "个工作日";
        }

        public String getDeliverPlace() {
            return deliverPlace;
        }

        public String getGlobalLogisticsConsuming() {
            return globalLogisticsConsuming + "个工作日";
        }

        public String getNationalLogisticsConsuming() {
            return nationalLogisticsConsuming + "个工作日";
        }

        public void setAllConsuming(String allConsuming) {
            this.allConsuming = allConsuming;
        }

        public void setClearanceConsuming(String clearanceConsuming) {
            this.clearanceConsuming = clearanceConsuming;
        }

        public void setDeliverConsuming(String deliverConsuming) {
            this.deliverConsuming = deliverConsuming;
        }

        public void setDeliverPlace(String deliverPlace) {
            this.deliverPlace = deliverPlace;
        }

        public void setGlobalLogisticsConsuming(String globalLogisticsConsuming) {
            this.globalLogisticsConsuming = globalLogisticsConsuming;
        }

        public void setNationalLogisticsConsuming(String nationalLogisticsConsuming) {
            this.nationalLogisticsConsuming = nationalLogisticsConsuming;
        }
    }


}
