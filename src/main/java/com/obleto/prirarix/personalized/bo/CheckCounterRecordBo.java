/*
 * Wraps a DataBean with an order count, profit and sale amount; data is null when never set, so
 * callers must check getData before reading.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * @module 检测vip看板是否有数据
 */
public class CheckCounterRecordBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * orderCount is a long while profit and saleAmount are doubles; fields left unset read as 0
     * and 0.0.
     */
    public static class DataBean {
        private long orderCount;
        private double profit;
        private double saleAmount;

        public long getOrderCount() {
            return orderCount;
        }

        public double getProfit() {
            return profit;
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public void setOrderCount(long orderCount) {
            this.orderCount = orderCount;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public void setSaleAmount(double saleAmount) {
            this.saleAmount = saleAmount;
        }
    }
}
