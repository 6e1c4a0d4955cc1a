/*
 * Holds an after-sales goods record as a tree of plain data objects. The top-level record carries
 * status text, codes and links, an ordered list of ProgressBo steps that each carry ReplyBo
 * entries, and a ClewDetailVo that bundles an ItemVo and an OtherVo. Every class here only stores
 * and returns values. No method validates, copies or derives anything, so callers get back exactly
 * the references they set.
 */
package com.obleto.prirarix.order.entity;

import java.util.List;

/**
 * 功能描述:售后商品详情
 *
 */

public class ServiceGoodsBo {
    /**
     * Plain String code with no format check; null until setClewCode is called.
     */
    private String clewCode;
    /**
     * Null until setClewDetailVo is called, so a caller reading the order id or item data through
     * it must check for null first.
     */
    private ClewDetailVo clewDetailVo;
    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from an unset value.
     */
    private int clewType;
    /**
     * Kept as a raw long with no unit conversion in this class; 0 when never set.
     */
    private long createTime;
    private String currentDealingTaskCode;
    private String currentDealingTaskId;
    private String customerServiceName;
    private String headUrl;
    /**
     * Read through isIfRead and written through setIfRead, following the boolean getter naming
     * rule; false by default.
     */
    private boolean ifRead;
    private String orderUrl;
    /**
     * Ordered list of ProgressBo steps, null until set.
     */
    private List<ProgressBo> progressList;
    /**
     * Kept as a String rather than a boolean, and never parsed here, so any meaning of its text is
     * up to the code that reads it.
     */
    private String showButton;
    private String statusDesc;
    private String statusName;
    /**
     * woCode and woReason are free Strings; nothing here ties them to currentDealingTaskCode or
     * currentDealingTaskId.
     */
    private String woCode;
    private String woReason;

    public String getClewCode() {
        return clewCode;
    }

    public ClewDetailVo getClewDetailVo() {
        return clewDetailVo;
    }

    public int getClewType() {
        return clewType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrentDealingTaskCode() {
        return currentDealingTaskCode;
    }

    public String getCurrentDealingTaskId() {
        return currentDealingTaskId;
    }

    public String getCustomerServiceName() {
        return customerServiceName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    /**
     * Returns the stored list itself, or null if none was set; unlike
     * TrainOrderList.ItemListBean.getTags, there is no empty-list fallback.
     */
    public List<ProgressBo> getProgressList() {
        return progressList;
    }

    public String getShowButton() {
        return showButton;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getWoCode() {
        return woCode;
    }

    public String getWoReason() {
        return woReason;
    }

    public boolean isIfRead() {
        return ifRead;
    }

    public void setClewCode(String clewCode) {
        this.clewCode = clewCode;
    }

    public void setClewDetailVo(ClewDetailVo clewDetailVo) {
        this.clewDetailVo = clewDetailVo;
    }

    public void setClewType(int clewType) {
        this.clewType = clewType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentDealingTaskCode(String currentDealingTaskCode) {
        this.currentDealingTaskCode = currentDealingTaskCode;
    }

    public void setCurrentDealingTaskId(String currentDealingTaskId) {
        this.currentDealingTaskId = currentDealingTaskId;
    }

    public void setCustomerServiceName(String customerServiceName) {
        this.customerServiceName = customerServiceName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIfRead(boolean ifRead) {
        this.ifRead = ifRead;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up through getProgressList.
     */
    public void setProgressList(List<ProgressBo> progressList) {
        this.progressList = progressList;
    }

    public void setShowButton(String showButton) {
        this.showButton = showButton;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setWoCode(String woCode) {
        this.woCode = woCode;
    }

    public void setWoReason(String woReason) {
        this.woReason = woReason;
    }

    /**
     * One reply inside a progress step, with text, an image link string, a long time and a user
     * name; ProgressBo keeps these in progressDetailVoList.
     */
    public static class ReplyBo {
        private String replyDesc;
        private String replyImgUrl;
        private long replyTime;
        private String replyUser;

        public String getReplyDesc() {
            return replyDesc;
        }

        public String getReplyImgUrl() {
            return replyImgUrl;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public String getReplyUser() {
            return replyUser;
        }

        public void setReplyDesc(String replyDesc) {
            this.replyDesc = replyDesc;
        }

        public void setReplyImgUrl(String replyImgUrl) {
            this.replyImgUrl = replyImgUrl;
        }

        public void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

        public void setReplyUser(String replyUser) {
            this.replyUser = replyUser;
        }
    }

    /**
     * One status step of the record; its list field holds ReplyBo entries, and its text fields
     * mirror the statusName and statusDesc of the outer record.
     */
    public static class ProgressBo {
        private List<ReplyBo> progressDetailVoList;
        private String statusDesc;
        private String statusName;
        /**
         * Raw long like createTime; 0 until setStatusTime is called.
         */
        private long statusTime;

        public List<ReplyBo> getProgressDetailVoList() {
            return progressDetailVoList;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getStatusName() {
            return statusName;
        }

        public long getStatusTime() {
            return statusTime;
        }

        /**
         * Keeps the given list reference without copying, and null is accepted.
         */
        public void setProgressDetailVoList(List<ReplyBo> progressDetailVoList) {
            this.progressDetailVoList = progressDetailVoList;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setStatusTime(long statusTime) {
            this.statusTime = statusTime;
        }
    }

    /**
     * Goods line inside ClewDetailVo. itemPrice is a double, so adding prices can carry binary
     * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public static class ItemVo {
        private String itemImg;
        private String itemName;
        private double itemPrice;

        public String getItemImg() {
            return itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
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
    }

    /**
     * Extra data for ClewDetailVo; shopID and mobile are Strings, so no numeric check or format is
     * applied.
     */
    public static class OtherVo {
        private String desc;
        private String mobile;
        private String shopID;

        public String getDesc() {
            return desc;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShopID() {
            return shopID;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setShopID(String shopID) {
            this.shopID = shopID;
        }
    }

    /**
     * Groups an order id with one ItemVo, one OtherVo and productImgs. Either nested object may be
     * null until set, and productImgs is a single String rather than a list.
     */
    public static class ClewDetailVo {
        private ItemVo itemVo;
        private String orderId;
        private OtherVo otherVo;
        private String productImgs;

        public ItemVo getItemVo() {
            return itemVo;
        }

        public String getOrderId() {
            return orderId;
        }

        public OtherVo getOtherVo() {
            return otherVo;
        }

        public String getProductImgs() {
            return productImgs;
        }

        public void setItemVo(ItemVo itemVo) {
            this.itemVo = itemVo;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOtherVo(OtherVo otherVo) {
            this.otherVo = otherVo;
        }

        public void setProductImgs(String productImgs) {
            this.productImgs = productImgs;
        }
    }
}
