/*
 * Models a response extending BaseYJBo whose only own field is a DataBean of coupon expiry totals,
 * reached through getData and setData. The nested DataBean is a plain holder with a matching
 * getter and setter for each of its four fields.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class YunBiOrCouponExpiredBo extends BaseYJBo {

    /**
     * Null until setData is called, so getData can return null and callers must check for it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int existToBeExpiredCoupon;
        private int existToBeExpiredFullCoupon;
        /**
         * Kept as a String while sumFullCouponValue is an int, so the two sums cannot be added
         * without first parsing this one.
         */
        private String sumCouponValue;
        private int sumFullCouponValue;

        public int getExistToBeExpiredCoupon() {
            return existToBeExpiredCoupon;
        }

        public int getExistToBeExpiredFullCoupon() {
            return existToBeExpiredFullCoupon;
        }

        public String getSumCouponValue() {
            return sumCouponValue;
        }

        public int getSumFullCouponValue() {
            return sumFullCouponValue;
        }

        public void setExistToBeExpiredCoupon(int existToBeExpiredCoupon) {
            this.existToBeExpiredCoupon = existToBeExpiredCoupon;
        }

        public void setExistToBeExpiredFullCoupon(int existToBeExpiredFullCoupon) {
            this.existToBeExpiredFullCoupon = existToBeExpiredFullCoupon;
        }

        public void setSumCouponValue(String sumCouponValue) {
            this.sumCouponValue = sumCouponValue;
        }

        public void setSumFullCouponValue(int sumFullCouponValue) {
            this.sumFullCouponValue = sumFullCouponValue;
        }
    }
}
