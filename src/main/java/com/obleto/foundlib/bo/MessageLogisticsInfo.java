/*
 * Holds one order as the logistics helper lists it. It has the goods, the buyer, the carrier and
 * waybill, the numeric status and its display text, three times and the latest tracking line, all
 * read-only.
 */
package com.obleto.foundlib.bo;

/**
 * One order's logistics as the logistics helper lists it: the goods, the receiver, the carrier and
 * its latest tracking line (status 1 confirmed, 2 shipped, 3 and 4 on the way).
 */
public class MessageLogisticsInfo {
    private String orderId;
    private String itemName;
    private String itemImg;
    private int buyCount;
    private String buyerName;
    /**
     * The numeric status and logisticsStatusVal are separate fields, and nothing here derives one
     * from the other.
     */
    private int logisticsStatus;
    private String logisticsStatusVal;
    private String deliverCompany;
    private String invoiceNum;
    /**
     * These three times are kept as separate longs, and no code here checks their order.
     */
    private long deliverTime;
    private long latestLogiTime;
    private long confirmTime;
    private String lastInvoiceDesc;

    public String getOrderId() {
        return orderId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImg() {
        return itemImg;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public String getLogisticsStatusVal() {
        return logisticsStatusVal;
    }

    public String getDeliverCompany() {
        return deliverCompany;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    public long getLatestLogiTime() {
        return latestLogiTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public String getLastInvoiceDesc() {
        return lastInvoiceDesc;
    }
}
