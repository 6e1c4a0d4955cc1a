/*
 * Holds sales figures for one shop: profit and sale totals, order counts, counter number, expiry
 * fields and a day value, each with a plain getter and setter.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

@SuppressWarnings("unused")
public class BrandSellBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Money amounts are doubles, while the counts and the shop id are ints.
         */
        private double allProfit;
        private int counterNum;
        private int dailyOrder;
        /**
         * Expiry is kept as a String, so this class does no date parsing or comparison.
         */
        private String expireTime;
        private int monthlyOrder;
        private double saleAmount;
        private int shopId;
        /**
         * The explicit 0 equals Java's int default, so it changes nothing at runtime.
         */
        private int day = 0;
        /**
         * Starts at -1 rather than the int default 0. That lets a bean whose isExpire was never
         * set be told apart from one explicitly set to 0.
         */
        private int isExpire = -1;

        public int getIsExpire() {
            return isExpire;
        }

        public void setIsExpire(int isExpire) {
            this.isExpire = isExpire;
        }

        public double getAllProfit() {
            return allProfit;
        }

        public void setAllProfit(double allProfit) {
            this.allProfit = allProfit;
        }

        public int getCounterNum() {
            return counterNum;
        }

        public void setCounterNum(int counterNum) {
            this.counterNum = counterNum;
        }

        public int getDailyOrder() {
            return dailyOrder;
        }

        public void setDailyOrder(int dailyOrder) {
            this.dailyOrder = dailyOrder;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getMonthlyOrder() {
            return monthlyOrder;
        }

        public void setMonthlyOrder(int monthlyOrder) {
            this.monthlyOrder = monthlyOrder;
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(double saleAmount) {
            this.saleAmount = saleAmount;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
