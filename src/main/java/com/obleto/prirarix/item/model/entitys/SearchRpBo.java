/*
 * Carries a search result as one DataBean with public fields for activity, brand, venue, winning
 * and coupon data. Because the fields are public, the getters, which cover only some of them, are
 * optional, and fields such as count, winning and startTime are read directly.
 */
package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class SearchRpBo extends BaseYJBo {

    /**
     * Public and null until assigned, so readers must check it before use.
     */
    public DataBean data;

    public static class DataBean {

        public int activityType;
        public int redId;
        public int money;
        public int count;
        public String commandName;
        public String brandName;
        public String brandImg;
        public String brandPropagate;
        public String venueGuide;
        public int venueType;
        public int venueValue;
        /** 0不中，1中*/
        public int winning;

        /**
         * Holds FullCoupon records and may be null. getFullCoupons returns this same list object,
         * so changes made through it show up here.
         */
        public List<FullCoupon> fullCoupons;
        public int fullCouponMoney;
        public long startTime;

        public int getActivityType() {
            return activityType;
        }

        public int getRedId() {
            return redId;
        }

        public int getMoney() {
            return money;
        }

        public String getCommandName() {
            return commandName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public String getBrandPropagate() {
            return brandPropagate;
        }

        public List<FullCoupon> getFullCoupons() {
            return fullCoupons;
        }

        public int getVenueType() {
            return venueType;
        }

        public int getVenueValue() {
            return venueValue;
        }

    }
}
