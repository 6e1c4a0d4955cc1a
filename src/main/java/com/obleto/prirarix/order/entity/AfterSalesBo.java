/*
 * Models one after-sale order row: return id, status code and text, time, shop and receiver
 * fields, refund type text, a grey-out flag, detail items and a BottomLayout block. BottomLayout
 * wraps a code, a message and a value around BottomLayoutData. BottomLayoutData holds a countdown,
 * a system time and a remark, plus BottomLayoutActionData with the ids, barcode and return address
 * for the action. Only evaluateStatus has a setter. AfterSalesDetailBo.getTags creates its list on
 * first use, so it never returns null.
 */
package com.obleto.prirarix.order.entity;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesBo {

    private BottomLayout bottomLayout;
    private String dealtNote;
    private int evaluateStatus;
    private String receiverName;
    private String receiverPhone;
    private String refundTypeValue;
    private List<AfterSalesDetailBo> returnDetailBos;
    private int returnId;
    private int returnStatus;
    private String returnStatusStr;
    private long returnTime;
    private String shopName;
    /**
     * A boolean read through isTextColor; the code does not say whether true means grey or not
     * grey.
     */
    private boolean textColor; //后台控制是否要变灰

    public BottomLayout getBottomLayout() {
        return bottomLayout;
    }

    public String getDealtNote() {
        return dealtNote;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getRefundTypeValue() {
        return refundTypeValue;
    }

    public List<AfterSalesDetailBo> getReturnDetailBos() {
        return returnDetailBos;
    }

    public int getReturnId() {
        return returnId;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public String getReturnStatusStr() {
        return returnStatusStr;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isTextColor() {
        return textColor;
    }

    /**
     * The only setter in this file, so evaluateStatus is the one field that code can change
     * through a method.
     */
    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }


    /**
     * Read-only wrapper: code and errorMsg sit beside data and value, and nothing here checks code
     * before data is used.
     */
    public static class BottomLayout {

        private int code;
        private BottomLayoutData  data;
        private String errorMsg;
        private String value;

        public int getCode() {
            return code;
        }

        public BottomLayoutData getData() {
            return data;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getValue() {
            return value;
        }
    }

    public static class BottomLayoutData {

        private BottomLayoutActionData actionData;  // 动作
        /**
         * countDownTime and sysTime are longs stored as given, with no unit fixed here; nothing in
         * this class subtracts one from the other.
         */
        private long countDownTime;
        private String remark;
        private long sysTime;


        public BottomLayoutActionData getActionData() {
            return actionData;
        }

        public long getCountDownTime() {
            return countDownTime;
        }

        public String getRemark() {
            return remark;
        }

        public long getSysTime() {
            return sysTime;
        }
    }


    public static class BottomLayoutActionData {
        private String  barcode;
        private int  caiNiaoSendFlag;	//1:支持 ； 0：不支持
        private String orderId;

        /**
         * Reuses the address and item types nested in AfterSaleDetailBo, so any change to those
         * classes also changes this shape.
         */
        private AfterSaleDetailBo.ReturnAddress returnAddressBo;
        private AfterSaleDetailBo.ReturnItemBo refundItemVO;
        private int returnId;
        private int safGuardId;
        private String subOrderId;


        public String getBarcode() {
            return barcode;
        }

        public int getCaiNiaoSendFlag() {
            return caiNiaoSendFlag;
        }

        public String getOrderId() {
            return orderId;
        }

        public AfterSaleDetailBo.ReturnItemBo getRefundItemVO() {
            return refundItemVO;
        }

        public AfterSaleDetailBo.ReturnAddress getReturnAddressBo() {
            return returnAddressBo;
        }

        public int getReturnId() {
            return returnId;
        }

        public int getSafGuardId() {
            return safGuardId;
        }

        public String getSubOrderId() {
            return subOrderId;
        }
    }

    /**
     * One returned item. Its returnId and orderId are separate from the outer fields, and no code
     * links them.
     */
    public static class  AfterSalesDetailBo{
        private String barCode;//商品code码
        private String depositText;//定金文案
        private String itemImg;//商品图
        private String itemModel;//型号
        private String itemName;//商品名字
        private String orderId;//订单id
        private int returnId;//售后单id
        private double returnMoney;//退货金额
        private int returnNum;//退货数量
        private int tags;
        private List<Integer> tagsList;


        public String getBarCode() {
            return barCode;
        }

        public String getDepositText() {
            return depositText;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemModel() {
            return itemModel;
        }

        public String getItemName() {
            return itemName;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getReturnId() {
            return returnId;
        }

        public double getReturnMoney() {
            return returnMoney;
        }

        public int getReturnNum() {
            return returnNum;
        }

        /**
         * Creates and stores an empty ArrayList when tagsList is null, so every call returns a
         * non-null list and later calls return that same list. Items a caller adds stay in this
         * object.
         */
        public List<Integer> getTags() {
            if(null == tagsList){
                tagsList = new ArrayList<>();
            }
            return tagsList;
        }
    }
}
