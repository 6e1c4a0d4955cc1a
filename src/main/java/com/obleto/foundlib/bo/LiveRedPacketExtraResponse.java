/*
 * Carries red packet amount figures tied to one anchor: DataBean holds the anchor's consumer ID
 * and three amounts, and the response wraps it under data. Each value is a plain field with a
 * getter and setter, and nothing relates the three amounts to each other.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveRedPacketExtraResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int anchorConsumerId;
        /**
         * Amounts are doubles, so arithmetic shows binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; round or format them before display.
         */
        private double handTotalAmount;
        private double singleMaxAmount;
        private double totalAmount;

        public int getAnchorConsumerId() {
            return anchorConsumerId;
        }

        public double getHandTotalAmount() {
            return handTotalAmount;
        }

        public double getSingleMaxAmount() {
            return singleMaxAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setAnchorConsumerId(int anchorConsumerId) {
            this.anchorConsumerId = anchorConsumerId;
        }

        public void setHandTotalAmount(double handTotalAmount) {
            this.handTotalAmount = handTotalAmount;
        }

        public void setSingleMaxAmount(double singleMaxAmount) {
            this.singleMaxAmount = singleMaxAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
