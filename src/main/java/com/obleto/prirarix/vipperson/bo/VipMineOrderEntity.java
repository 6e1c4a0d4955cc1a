/*
 * Reply whose data holds four counters: coupons, delivered orders, orders awaiting payment and
 * orders awaiting delivery.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipMineOrderEntity extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every count is a plain int, so it reads 0 until a value is set, and a caller cannot tell a
     * missing count from a real zero. Each counter has its own getter and setter with no range
     * check, so negative values pass through unchanged.
     */
    public static class DataBean {
        private int couponCount;
        private int deliveredOrderCount;
        private int needPayOrderCount;
        private int waitDeliveryOrderCount;

        public int getCouponCount() {
            return couponCount;
        }

        public int getDeliveredOrderCount() {
            return deliveredOrderCount;
        }

        public int getNeedPayOrderCount() {
            return needPayOrderCount;
        }

        public int getWaitDeliveryOrderCount() {
            return waitDeliveryOrderCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public void setDeliveredOrderCount(int deliveredOrderCount) {
            this.deliveredOrderCount = deliveredOrderCount;
        }

        public void setNeedPayOrderCount(int needPayOrderCount) {
            this.needPayOrderCount = needPayOrderCount;
        }

        public void setWaitDeliveryOrderCount(int waitDeliveryOrderCount) {
            this.waitDeliveryOrderCount = waitDeliveryOrderCount;
        }
    }
}
