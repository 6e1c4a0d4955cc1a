/*
 * Models one after-sale return in detail: a data wrapper holding buyer, item, price, return-state
 * and shop fields, a progress log list, and two RefundCancelBo actions, one for cancel and one for
 * reject. The type field of RefundCancelBo chooses the behaviour for that step, and typeValue
 * carries a link for the agreement case. Every DataBean field has a getter, and all but the two
 * RefundCancelBo fields have setters, so those two can only be filled without a setter. Nothing in
 * the file checks or links values across fields.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.CustomerServiceGroupBo;

import java.util.List;

public class AfterDetailBo  extends BaseYJBo{

    /**
     * Null until setData runs; getData returns the same object, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat set of fields for one return. No code here checks that returnState matches
     * returnStateDes or that returnPrice stays within totalPrice, so callers keep them consistent.
     */
    public static class DataBean {

        /**
         * Stored as given; no default group is created, so this is null when absent.
         */
        private CustomerServiceGroupBo brandCustomerServiceGroup;  // 客服信息
        /**
         * totalPrice is not computed from buyCount and itemPrice. For 2 items at 9.5 it reads 19.0
         * only if it was set that way.
         */
        private int buyCount;
        private String buyerName;

        private String buyerPhone;

        /**
         * currentTime and returnApplyTime are plain longs stored as given; this class fixes no
         * unit or time zone for them.
         */
        private long currentTime;
        /**
         * ShopBoBean has its own errorCode and errorMessage pair; each level keeps its own values
         * and neither reads the other.
         */
        private int errorCode;
        private String errorMessage;

        /**
         * itemId, returnId and shopId are ints, so no id above 2147483647 fits; the order ids in
         * AfterSaleTypeBean are Strings instead.
         */
        private int itemId;

        private String itemImg;

        private String itemModel;

        private double itemPrice;

        /**
         * Shares its type with returnRejectBo, so the cancel and reject steps can carry different
         * type values; neither field has a setter.
         */
        private RefundCancelBo refundCancelBo; // 取消网纳
        /**
         * Each entry keeps its own returnState, so the list can record a sequence such as 1, then
         * 2, then 3, separate from the current state below.
         */
        private List<RefundLogListBean> refundLogList; // 售后进展列表


        private long returnApplyTime;

        private String returnDes;

        /**
         * Each RefundLogListBean also has a returnId; no code copies this value into the entries
         * or compares the two.
         */
        private int returnId;

        /**
         * Kept apart from itemModel and itemImg; all are plain strings stored as given.
         */
        private String returnItemName;

        /**
         * A double like itemPrice and totalPrice. In double arithmetic 0.1 plus 0.2 gives
         * 0.30000000000000004, so rounding for display is left to the caller.
         */
        private double returnPrice;

        private RefundCancelBo returnRejectBo; // 拒绝网纳

        private int returnState; //退货状态:-1用户删除; -2用户取消; 1待审核; 2待退货; 3待收货;

                                 // 4已收货; 5待退款;6完结退款; 7拒绝退款; 8平台驳回;9已关闭

        private String returnStateDes;

        /**
         * ShopBoBean has its own shopId; the two are separate fields and no code keeps them equal.
         */
        private ShopBoBean shopBo;
        private int shopId;
        private double totalPrice;

        public CustomerServiceGroupBo getBrandCustomerServiceGroup() {
            return brandCustomerServiceGroup;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerPhone() {
            return buyerPhone;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemModel() {
            return itemModel;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public RefundCancelBo getRefundCancelBo() {
            return refundCancelBo;
        }

        /**
         * Returns the stored list, so adding or removing entries changes this object; null when no
         * log was set.
         */
        public List<RefundLogListBean> getRefundLogList() {
            return refundLogList;
        }

        public long getReturnApplyTime() {
            return returnApplyTime;
        }

        public String getReturnDes() {
            return returnDes;
        }

        public int getReturnId() {
            return returnId;
        }

        public String getReturnItemName() {
            return returnItemName;
        }

        public double getReturnPrice() {
            return returnPrice;
        }

        public RefundCancelBo getReturnRejectBo() {
            return returnRejectBo;
        }

        public int getReturnState() {
            return returnState;
        }

        public String getReturnStateDes() {
            return returnStateDes;
        }

        /**
         * Returns the nested shop object itself, so changes made through its setters show up here.
         */
        public ShopBoBean getShopBo() {
            return shopBo;
        }

        public int getShopId() {
            return shopId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        /**
         * Replaces the group reference as given; passing null clears it.
         */
        public void setBrandCustomerServiceGroup(
                CustomerServiceGroupBo brandCustomerServiceGroup) {
            this.brandCustomerServiceGroup = brandCustomerServiceGroup;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setBuyerPhone(String buyerPhone) {
            this.buyerPhone = buyerPhone;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemModel(String itemModel) {
            this.itemModel = itemModel;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through
         * getRefundLogList.
         */
        public void setRefundLogList(List<RefundLogListBean> refundLogList) {
            this.refundLogList = refundLogList;
        }

        public void setReturnApplyTime(long returnApplyTime) {
            this.returnApplyTime = returnApplyTime;
        }

        public void setReturnDes(String returnDes) {
            this.returnDes = returnDes;
        }

        public void setReturnId(int returnId) {
            this.returnId = returnId;
        }

        public void setReturnItemName(String returnItemName) {
            this.returnItemName = returnItemName;
        }

        public void setReturnPrice(double returnPrice) {
            this.returnPrice = returnPrice;
        }

        /**
         * Stores the code only; returnStateDes keeps its old text, so changing 1 to 2 leaves the
         * old description until setReturnStateDes also runs.
         */
        public void setReturnState(int returnState) {
            this.returnState = returnState;
        }

        public void setReturnStateDes(String returnStateDes) {
            this.returnStateDes = returnStateDes;
        }

        /**
         * Takes the given reference without copying it; the outer shopId is not updated from
         * shopBo.getShopId().
         */
        public void setShopBo(ShopBoBean shopBo) {
            this.shopBo = shopBo;
        }

        /**
         * Sets only the outer shopId; shopBo keeps its own shopId.
         */
        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Describes the action for one cancel or reject step: type chooses the behaviour, typeMsg
         * holds its text and typeValue the link. It has getters only, so values arrive without
         * setters.
         */
        public static class RefundCancelBo {
            private int type; // 1.弹窗, 2.跳服务协议 3 什么也不干
            private String typeMsg;
            private String typeValue; // 直接跳服务协议后台给出链接

            public int getType() {
                return type;
            }

            public String getTypeMsg() {
                return typeMsg;
            }

            public String getTypeValue() {
                return typeValue;
            }
        }

        /**
         * One step in the return progress log, with a getter and a setter for each of its eight
         * fields. operator and operatorType are plain ints, and no code here interprets their
         * values.
         */
        public static class RefundLogListBean {
            private String dealtNote;
            private String operateNote;
            private long operateTime;
            private int operator;
            private int operatorType;
            private int returnId;
            private int returnLogId;
            /**
             * Stored separately from DataBean.returnState, so the latest log entry and the current
             * state can differ unless both are set.
             */
            private int returnState;

            public String getDealtNote() {
                return dealtNote;
            }

            public String getOperateNote() {
                return operateNote;
            }

            public long getOperateTime() {
                return operateTime;
            }

            public int getOperator() {
                return operator;
            }

            public int getOperatorType() {
                return operatorType;
            }

            public int getReturnId() {
                return returnId;
            }

            public int getReturnLogId() {
                return returnLogId;
            }

            public int getReturnState() {
                return returnState;
            }

            public void setDealtNote(String dealtNote) {
                this.dealtNote = dealtNote;
            }

            public void setOperateNote(String operateNote) {
                this.operateNote = operateNote;
            }

            public void setOperateTime(long operateTime) {
                this.operateTime = operateTime;
            }

            public void setOperator(int operator) {
                this.operator = operator;
            }

            public void setOperatorType(int operatorType) {
                this.operatorType = operatorType;
            }

            public void setReturnId(int returnId) {
                this.returnId = returnId;
            }

            public void setReturnLogId(int returnLogId) {
                this.returnLogId = returnLogId;
            }

            public void setReturnState(int returnState) {
                this.returnState = returnState;
            }
        }

        /**
         * Snapshot of the shop attached to the return, with profile text, counters and timestamps.
         * Every field has a getter and a setter, and none is validated.
         */
        public static class ShopBoBean {

            private int accessCount;
            /**
             * createTime and modifyTime are longs, but ticketStartTime below is an int, so it
             * cannot hold values above 2147483647.
             */
            private long createTime;
            private int errorCode;
            private String errorMessage;
            private int invitationType;
            /**
             * itemMax and accessCount are stored as given; nothing here treats itemMax as a limit.
             */
            private int itemMax;
            private long modifyTime;
            private String shopBg;
            private String shopDesc;
            private int shopId;
            private String shopLogo;
            private String shopName;
            /**
             * status and templateId are raw ints, and this code defines no set of values for them.
             */
            private int status;
            private int templateId;

            private int ticketStartTime;
            private int userId;

            public int getAccessCount() {
                return accessCount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getErrorCode() {
                return errorCode;
            }

            public String getErrorMessage() {
                return errorMessage;
            }

            public int getInvitationType() {
                return invitationType;
            }

            public int getItemMax() {
                return itemMax;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public String getShopBg() {
                return shopBg;
            }

            public String getShopDesc() {
                return shopDesc;
            }

            public int getShopId() {
                return shopId;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public String getShopName() {
                return shopName;
            }

            public int getStatus() {
                return status;
            }

            public int getTemplateId() {
                return templateId;
            }

            public int getTicketStartTime() {
                return ticketStartTime;
            }

            public int getUserId() {
                return userId;
            }

            public void setAccessCount(int accessCount) {
                this.accessCount = accessCount;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }

            public void setErrorMessage(String errorMessage) {
                this.errorMessage = errorMessage;
            }

            public void setInvitationType(int invitationType) {
                this.invitationType = invitationType;
            }

            public void setItemMax(int itemMax) {
                this.itemMax = itemMax;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setShopBg(String shopBg) {
                this.shopBg = shopBg;
            }

            public void setShopDesc(String shopDesc) {
                this.shopDesc = shopDesc;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTemplateId(int templateId) {
                this.templateId = templateId;
            }

            public void setTicketStartTime(int ticketStartTime) {
                this.ticketStartTime = ticketStartTime;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
