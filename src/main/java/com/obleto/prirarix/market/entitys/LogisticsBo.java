/*
 * Models one order in the logistics assistant: order id and status, buyer, goods images and name,
 * the logistics status with its text, carrier and waybill number, and the key times from creation
 * to confirmation. Only isMultipleGoodsPics adds logic, choosing the picture layout from the size
 * of itemImageList. orderItemVos holds the order's goods lines as OrderItem.
 */
package com.obleto.prirarix.market.entitys;

import java.util.List;

/**
 * 物流助手: one order's latest logistics, with the goods it holds.
 */
public class LogisticsBo {
    private String orderId;
    private long createTime;
    private long modifyTime;
    private String buyerName;
    private String orderDesc;
    private String orderStatusVal;
    /**
     * Null or a single entry gives the single-picture layout; two or more give the strip.
     */
    private List<String> itemImageList;
    private String itemName;
    /**
     * Numeric logistics status; logisticsStatusVal carries its text form.
     */
    private int logisticsStatus;
    private String logisticsStatusVal;
    private long deliverTime;
    private long latestLogiTime;
    private long confirmTime;
    private String lastInvoiceDesc;
    private String deliverCompany;
    private String invoiceNum;
    private int isShow;
    private List<OrderItem> orderItemVos;
    private long sceneId;

    public String getOrderId() {
        return orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrderStatusVal() {
        return orderStatusVal;
    }

    public List<String> getItemImageList() {
        return itemImageList;
    }

    public String getItemName() {
        return itemName;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public String getLogisticsStatusVal() {
        return logisticsStatusVal;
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

    public String getDeliverCompany() {
        return deliverCompany;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public int getIsShow() {
        return isShow;
    }

    public List<OrderItem> getOrderItemVos() {
        return orderItemVos;
    }

    public long getSceneId() {
        return sceneId;
    }

    /**
     * Several goods pictures are shown as a strip, a single one beside the goods name.
     */
    public boolean isMultipleGoodsPics() {
        // The null check comes first, so a missing list counts as single rather than throwing. For
        // example, size 1 gives false and size 3 gives true.
        return itemImageList != null && itemImageList.size() > 1;
    }

    /**
     * One goods line of the order.
     */
    public static class OrderItem {
    }
}
