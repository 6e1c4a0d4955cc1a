/*
 * Process-wide singleton holding the current order and trade details as strings, shared by every
 * caller of getInstance. The nested holder class builds the one instance on first access, and the
 * private constructor blocks any other copy. Because the state outlives a single payment, reset is
 * what prepares it for the next order. It blanks the order and trade fields, zeroes pageIndex and
 * clears orderNameCounts in place, but leaves title and memo as they were.
 */
package com.lanvelix.cyberpay.assist.model;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * OrderInfo
 */
public class OrderInfo {
    /**
     * Starts as null, unlike the other strings, and only becomes "" after reset.
     */
    private String sessionId;
    private String orderNo = ""; // 订单编号
    private String payeeName = ""; // 收款方名称
    private String orderDate = ""; // 订单日期
    private String orderAmount = ""; // 订单金额
    private String merchantId = ""; // 商户号
    private String currency = ""; // 币种
    private String cardNo = ""; // 卡号
    private String status = "";
    private String channel = "";
    private String productName = "";
    /**
     * Display title default; reset does not restore it, so a value from setTitle carries over into
     * later orders.
     */
    private String title = "订单信息";


    private String orderType = ""; // 订单类型
    private String orderCode = ""; // 订单代码
    private String tradeNo = ""; // 交易编号
    private String tradeDate = ""; // 交易日期
    private String extraInfo = "";
    private String notifyUrl = "";
    private String payMemo = ""; // 支付附言
    private String payStatus = ""; // 交易状态

    private String receiver = ""; //接收人
    private String memo = "";
    /**
     * Created once and emptied in place by reset rather than replaced with a new list.
     */
    private List<OrderNameCount> orderNameCounts = new ArrayList<OrderNameCount>();

    private int pageIndex = 0;


    /**
     * 单一实例
     */
    static class SingleOrders {
        /**
         * The JVM initialises this holder, and so the instance, on the first getInstance call,
         * which makes creation thread-safe without explicit locking.
         */
        private static OrderInfo instance = new OrderInfo();

        private SingleOrders() {

        }
    }


    // 不允许再从外部对该对象进行实例化
    private OrderInfo() {

    }
    // 唯一对外访问入口
    public static OrderInfo getInstance() {
        return SingleOrders.instance;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Normalises the amount via BigDecimal. Empty or null is first stored back as "0.00", and text
     * that is not a decimal throws NumberFormatException; for example "100" returns "100".
     */
    public String getOrderAmount() {
        if (TextUtils.isEmpty(orderAmount)) {
            orderAmount = "0.00";
        }
        return new BigDecimal(orderAmount).toString();
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayMemo(String payMemo) {
        this.payMemo = payMemo;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Blanks the per-order fields and the name-count list before the shared instance is reused;
     * title and memo are not included, and sessionId ends as "" rather than its initial null.
     */
    public void reset(){
        payeeName = "";
        orderType = "";
        status = "";
        receiver = "";
        orderCode = "";
        extraInfo = "";
        orderAmount = "";
        pageIndex = 0;
        orderDate = "";
        tradeNo = "";
        tradeDate = "";
        notifyUrl = "";
        payMemo = "";
        payStatus = "";
        orderNo = "";
        merchantId = "";
        productName = "";
        cardNo = "";
        currency = "";
        channel = "";
        sessionId = "";
        orderNameCounts.clear();
    }
}
