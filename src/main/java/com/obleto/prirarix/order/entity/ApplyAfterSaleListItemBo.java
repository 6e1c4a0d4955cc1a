/*
 * Holds one row of the after-sale item list: a sub-order's item details, purchase count, order
 * state, refund eligibility and display markers. It has no logic; every accessor reads or writes
 * one field directly, so list and string values are returned as the stored references and may be
 * null.
 */
package com.obleto.prirarix.order.entity;

import java.util.List;

/**
 * Plain mutable bean with only the default constructor, so every field starts at its Java default
 * of 0, false or null until set.
 */
public class ApplyAfterSaleListItemBo {
    public static final String YJZG = "YJZG";
    public static final String ZM = "Zm";
    private int appCont;//子订单购买总数 前端自己添加数据
    private String barcode;//子订单条码
    /**
     * buyCount and appCont are independent ints here; nothing derives one from the other or checks
     * them against each other.
     */
    private int buyCount;//购买数量
    /**
     * canRefund is a separate flag from canRefundStatus and canRefundValue; this class does not
     * keep them in agreement, so each must be set on its own.
     */
    private boolean canRefund;//是否可退款
    private int canRefundStatus;//可申请售后状态
    private String canRefundValue;//是否可退款值
    private String depositText;//定金方提示
    /**
     * This and isApplyOfCloseShop are int codes, not booleans, with values not defined in this
     * class; their getters keep the is prefix, as in getIsApplyOfCloseCounter.
     */
    private int isApplyOfCloseCounter;//是否关柜
    private int isApplyOfCloseShop;//是否关店
    /**
     * The accessors are isFirstItem and setFirstItem, so accessor-based mappers see the property
     * firstItem while field-based ones see isFirstItem; the same holds for isLastItem.
     */
    private boolean isFirstItem;//是否是第一个item
    private boolean isLastItem;//是否是最后一个item
    private int isVrZM;//实物发的直美券
    private String itemImg;//商品的图片
    private String itemModel;//商品规格
    private String itemName;//商品名称
    private double itemPrice;//商品价格
    private String orderId;//订单id
    private int orderSource;//订单来源
    /**
     * orderStatus holds the numeric state while orderStatusVal and orderTypeVal hold text; setting
     * one does not update the others.
     */
    private int orderStatus;//订单状态
    private String orderStatusVal;//订单状态值
    private long orderTime;//订单时间(ms) 显示用 前端自己添加的数据
    private String orderTypeVal;//订单状态+(类型)值
    private String overdueRefundStr;//逾期退提示
    private String refundMsg;//剩余过期售后可退提示
    private int returnId;//售后id
    private String subOrderId;//子订单id
    /**
     * The getter returns the stored list itself, so changes made by callers show up in this
     * object; it stays null until setTags.
     */
    private List<Integer> tags;//标签
    private boolean toReturnView;//是否跳高级售后页


    public int getAppCont() {
        return appCont;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getCanRefundStatus() {
        return canRefundStatus;
    }

    public String getCanRefundValue() {
        return canRefundValue;
    }

    public String getDepositText() {
        return depositText;
    }

    public int getIsApplyOfCloseCounter() {
        return isApplyOfCloseCounter;
    }

    public int getIsApplyOfCloseShop() {
        return isApplyOfCloseShop;
    }

    public int getIsVrZM() {
        return isVrZM;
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

    public double getItemPrice() {
        return itemPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusVal() {
        return orderStatusVal;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getOrderTypeVal() {
        return orderTypeVal;
    }

    public String getOverdueRefundStr() {
        return overdueRefundStr;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public int getReturnId() {
        return returnId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public boolean isToReturnView() {
        return toReturnView;
    }

    public void setAppCont(int appCont) {
        this.appCont = appCont;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public void setCanRefundStatus(int canRefundStatus) {
        this.canRefundStatus = canRefundStatus;
    }

    public void setCanRefundValue(String canRefundValue) {
        this.canRefundValue = canRefundValue;
    }

    public void setDepositText(String depositText) {
        this.depositText = depositText;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public void setIsApplyOfCloseCounter(int isApplyOfCloseCounter) {
        this.isApplyOfCloseCounter = isApplyOfCloseCounter;
    }

    public void setIsApplyOfCloseShop(int isApplyOfCloseShop) {
        this.isApplyOfCloseShop = isApplyOfCloseShop;
    }

    public void setIsVrZM(int isVrZM) {
        this.isVrZM = isVrZM;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusVal(String orderStatusVal) {
        this.orderStatusVal = orderStatusVal;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTypeVal(String orderTypeVal) {
        this.orderTypeVal = orderTypeVal;
    }

    public void setOverdueRefundStr(String overdueRefundStr) {
        this.overdueRefundStr = overdueRefundStr;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setToReturnView(boolean toReturnView) {
        this.toReturnView = toReturnView;
    }

}
