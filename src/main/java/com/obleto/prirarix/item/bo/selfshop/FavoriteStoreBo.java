/*
 * Response model whose payload carries a favourite-store status and the details of a coupon: its
 * id, name and value, a send flag and a use value.
 */
package com.obleto.prirarix.item.bo.selfshop;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FavoriteStoreBo extends BaseYJBo {
    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    public static class DataBo {
        private String couponId;
        private String couponName;
        /**
         * Stored as double, so setCouponValue(5) and setCouponValue(5.0) both leave 5.0.
         */
        private double couponValue;
        private int favoriteStoreStatus;
        /**
         * isSendCoupon is an int flag that reads as zero when unset.
         */
        private int isSendCoupon;
        private double useValue;

        public DataBo(){

        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public double getCouponValue() {
            return couponValue;
        }

        public int getFavoriteStoreStatus() {
            return favoriteStoreStatus;
        }

        public int getIsSendCoupon() {
            return isSendCoupon;
        }

        public double getUseValue() {
            return useValue;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponValue(double couponValue) {
            this.couponValue = couponValue;
        }

        /**
         * The int overload widens its argument to double. A call with an int picks this one and a
         * call with a double picks the other, and both store the same value.
         */
        public void setCouponValue(int couponValue) {
            this.couponValue = couponValue;
        }

        public void setIsSendCoupon(int isSendCoupon) {
            this.isSendCoupon = isSendCoupon;
        }

        public void setUseValue(double useValue) {
            this.useValue = useValue;
        }
    }
}
