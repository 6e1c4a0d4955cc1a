/*
 * Describes one compensation record for list display: ids, texts, money, reason, status codes and
 * time, plus a nested OrderItem with the purchased item's details. It implements MultiItemEntity
 * from BaseRecyclerViewAdapterHelper, whose multi-type adapters read getItemType to pick a layout,
 * and here that value is fixed. All other members are plain getters and setters without
 * validation.
 */
package com.obleto.prirarix.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CompensateOrderItem implements MultiItemEntity {

    /**
     * Publishes the status values 1, 2 and 3 as constants. The class stores compensateStatus and
     * compensateShowStatus as plain ints and never checks them against these values, so any int is
     * accepted.
     */
    public static final int COMPENSABLE = 1;
    public static final int COMPENSATED = 2;
    public static final int EXPIRED = 3;

    /**
     * Identifiers come in mixed types: applicationNumber and orderId are Strings, while
     * compensateId is an int that reads 0 when unset.
     */
    private String applicationNumber;
    private String compensateDesc;
    private int compensateId;
    private String compensateImg;
    private String compensateMode;
    /**
     * The amount is kept as a String exactly as supplied. Any numeric work requires parsing, and a
     * non-numeric value fails only at the point where it is parsed.
     */
    private String compensateMoney;
    private String compensateReason;
    private int compensateShowStatus;
    private String compensateShowText;
    /**
     * The numeric status and the ready-made text in compensateStatusStr are set separately; the
     * class never derives one from the other.
     */
    private int compensateStatus;
    private String compensateStatusStr;
    /**
     * A long with no unit enforced here; it reads 0 if never set.
     */
    private long compensateTime;
    private String compensateTips;
    private String compensateTitle;
    private String orderId;
    /**
     * Null until set, so dereferencing the result of getOrderItemBo without a check can throw
     * NullPointerException.
     */
    private OrderItem orderItemBo;
    private String repeatFreightButton;

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public String getCompensateDesc() {
        return compensateDesc;
    }

    public int getCompensateId() {
        return compensateId;
    }

    public String getCompensateImg() {
        return compensateImg;
    }

    public String getCompensateMode() {
        return compensateMode;
    }

    public String getCompensateMoney() {
        return compensateMoney;
    }

    public String getCompensateReason() {
        return compensateReason;
    }

    public int getCompensateShowStatus() {
        return compensateShowStatus;
    }

    public String getCompensateShowText() {
        return compensateShowText;
    }

    public int getCompensateStatus() {
        return compensateStatus;
    }

    public String getCompensateStatusStr() {
        return compensateStatusStr;
    }

    public long getCompensateTime() {
        return compensateTime;
    }

    public String getCompensateTips() {
        return compensateTips;
    }

    public String getCompensateTitle() {
        return compensateTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderItem getOrderItemBo() {
        return orderItemBo;
    }

    public String getRepeatFreightButton() {
        return repeatFreightButton;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public void setCompensateDesc(String compensateDesc) {
        this.compensateDesc = compensateDesc;
    }

    public void setCompensateId(int compensateId) {
        this.compensateId = compensateId;
    }

    public void setCompensateImg(String compensateImg) {
        this.compensateImg = compensateImg;
    }

    public void setCompensateMode(String compensateMode) {
        this.compensateMode = compensateMode;
    }

    public void setCompensateMoney(String compensateMoney) {
        this.compensateMoney = compensateMoney;
    }

    public void setCompensateReason(String compensateReason) {
        this.compensateReason = compensateReason;
    }

    public void setCompensateShowStatus(int compensateShowStatus) {
        this.compensateShowStatus = compensateShowStatus;
    }

    public void setCompensateShowText(String compensateShowText) {
        this.compensateShowText = compensateShowText;
    }

    public void setCompensateStatus(int compensateStatus) {
        this.compensateStatus = compensateStatus;
    }

    public void setCompensateStatusStr(String compensateStatusStr) {
        this.compensateStatusStr = compensateStatusStr;
    }

    public void setCompensateTime(long compensateTime) {
        this.compensateTime = compensateTime;
    }

    public void setCompensateTips(String compensateTips) {
        this.compensateTips = compensateTips;
    }

    public void setCompensateTitle(String compensateTitle) {
        this.compensateTitle = compensateTitle;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemBo(OrderItem orderItemBo) {
        this.orderItemBo = orderItemBo;
    }

    public void setRepeatFreightButton(String repeatFreightButton) {
        this.repeatFreightButton = repeatFreightButton;
    }

    /**
     * Always returns 1, whatever the value of compensateStatus or any other field, so a multi-type
     * adapter maps every instance to the layout registered for type 1. The numeric match with
     * COMPENSABLE comes from the literal, not from the record's status.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Static nested and Serializable, so it can be created on its own and written by Java
     * serialization. Its fields are all String, int or double, and all of these types are
     * serializable.
     */
    public static class OrderItem implements Serializable {
        private String barcode;
        private int buyCount;
        private String commissionValue;
        private String itemImg;
        private String itemName;
        /**
         * itemPrice is a double while commissionValue is a String, so the two need different
         * handling when combined. buyCount has no lower bound.
         */
        private double itemPrice;
        private String subOrderId;

        public String getBarcode() {
            return barcode;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public String getCommissionValue() {
            return commissionValue;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public void setCommissionValue(String commissionValue) {
            this.commissionValue = commissionValue;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }
}
