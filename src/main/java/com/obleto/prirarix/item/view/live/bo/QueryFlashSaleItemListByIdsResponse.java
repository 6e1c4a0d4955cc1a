/*
 * Holds a list of FlashSaleItemBean records. Each record pairs an item id with a price, a minimum
 * commission, an activity id, and a start and end time. The beans are private fields with plain
 * getters and setters and no validation.
 */
package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * desc:   我的秒杀商品    响应体
 */
public class QueryFlashSaleItemListByIdsResponse extends BaseYJBo {

    private List<FlashSaleItemBean> data;

    public static class FlashSaleItemBean{
        /**
         * Stored as a long with no unit given here; nothing checks that endTime comes after
         * startTime.
         */
        private long endTime;
        private int itemId;
        /**
         * Doubles hold decimal amounts only approximately; round before display or comparison.
         */
        private double itemPrice;
        /**
         * A plain int id, which reads 0 when never set.
         */
        private int limitActivityId;
        private double minCommission;
        private long startTime;

        public long getEndTime() {
            return endTime;
        }

        public int getItemId() {
            return itemId;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public int getLimitActivityId() {
            return limitActivityId;
        }

        public double getMinCommission() {
            return minCommission;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setLimitActivityId(int limitActivityId) {
            this.limitActivityId = limitActivityId;
        }

        public void setMinCommission(double minCommission) {
            this.minCommission = minCommission;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    public List<FlashSaleItemBean> getData() {
        return data;
    }

    public void setData(List<FlashSaleItemBean> data) {
        this.data = data;
    }
}
