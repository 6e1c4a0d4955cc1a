/*
 * Carries a total count and a list of record entries, each entry a flat holder of order, item,
 * user, amount, time and type fields behind getters and setters. No method computes or checks
 * anything: each getter returns its stored field as it stands. Fields keep Java defaults (null, 0,
 * 0.0, 0L) until a setter runs. totalCount is stored apart from recLists, and nothing here keeps
 * the two in step.
 */
package com.obleto.prirarix.order.activity.applycash;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ReturnsDetailBo extends BaseYJBo {

    /**
     * Set only through setTotalCount; no code here ties it to the list length, so callers should
     * not assume it equals recLists.size().
     */
    private int totalCount;
    /**
     * Null until setRecLists is called, so readers must handle a null list as well as an empty
     * one.
     */
    private List<RecListsBean> recLists;

    /**
     * Returns the held list itself, not a copy, so changes made through the result show up in this
     * object.
     */
    public List<RecListsBean> getRecLists() {
        return recLists;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list are
     * seen here.
     */
    public void setRecLists(List<RecListsBean> recLists) {
        this.recLists = recLists;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public static class RecListsBean {

        private String orderId;
        private String itemBarcode;
        private String logTimeDesc;
        private String logComment;
        private String isDirect;
        private String userId;
        /**
         * Stored as a double with no rounding applied in this class.
         */
        private double money;
        /**
         * Numeric time kept next to logTimeDesc; nothing here derives one from the other, so each
         * must be set on its own.
         */
        private long logTime;
        private int jumpTag;
        private String seqId;
        private String orderDetailUrl;
        private String typeDesc;
        private String logType;
        private String thirdOrderId;
        private String thirdOrderType;

        /**
         * Plain int that defaults to 0 until set; no range or allowed codes are checked in this
         * class.
         */
        private int logStatus;//状态

        public String getIsDirect() {
            return isDirect;
        }

        public String getItemBarcode() {
            return itemBarcode;
        }

        public int getJumpTag() {
            return jumpTag;
        }

        public String getLogComment() {
            return logComment;
        }

        public int getLogStatus() {
            return logStatus;
        }

        public long getLogTime() {
            return logTime;
        }

        public String getLogTimeDesc() {
            return logTimeDesc;
        }

        public String getLogType() {
            return logType;
        }

        public double getMoney() {
            return money;
        }

        public String getOrderDetailUrl() {
            return orderDetailUrl;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSeqId() {
            return seqId;
        }

        public String getThirdOrderId() {
            return thirdOrderId;
        }

        public String getThirdOrderType() {
            return thirdOrderType;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getUserId() {
            return userId;
        }

        public void setIsDirect(String isDirect) {
            this.isDirect = isDirect;
        }

        public void setItemBarcode(String itemBarcode) {
            this.itemBarcode = itemBarcode;
        }

        public void setJumpTag(int jumpTag) {
            this.jumpTag = jumpTag;
        }

        public void setLogComment(String logComment) {
            this.logComment = logComment;
        }

        public void setLogStatus(int logStatus) {
            this.logStatus = logStatus;
        }

        public void setLogTime(long logTime) {
            this.logTime = logTime;
        }

        public void setLogTimeDesc(String logTimeDesc) {
            this.logTimeDesc = logTimeDesc;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setOrderDetailUrl(String orderDetailUrl) {
            this.orderDetailUrl = orderDetailUrl;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSeqId(String seqId) {
            this.seqId = seqId;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
