/*
 * One income or expense row of the account detail: amount, time, descriptions, order references
 * and what a tap on the row does. It has getters only, so every field is filled by direct field
 * access and keeps its default, 0 or null, when absent.
 */
package com.obleto.prirarix.user.activity.entitys;

/**
 * 类描述：账户明细的一条收支记录
 */
public class UserMoneyLogBo {
    /**
     * 1 商品订单, 24/25 第三方订单, 26 数据, 28 订单详情页, 84 订单号
     */
    /** The record's sequence id: the next page of the hot detail starts after the last one shown. */
    private int seqId;
    private int logType;
    /**
     * A double, so amounts summed over many rows can pick up binary rounding; format before
     * showing.
     */
    private double money;
    private long logTime;
    private String typeDesc;
    private String commentDesc;
    private String profitTypeValue;
    private String commissionValueDetail;
    /**
     * Kept as text, unlike the numeric logTime, so it is shown as given rather than formatted
     * here.
     */
    private String orderTime;
    private String leftTopImg;
    private String bizId;
    private String thirdOrderId;
    private String orderDetailUrl;
    /**
     * 1: the row can be opened; 0 shows jumpToastContent.
     */
    private int jumpTag;
    /**
     * 1 订单, 2 专题, 3 网页
     */
    private int jumpType;
    private String jumpValue;
    private String jumpToastContent;

    public int getSeqId() {
        return seqId;
    }

    public int getLogType() {
        return logType;
    }

    public double getMoney() {
        return money;
    }

    public long getLogTime() {
        return logTime;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public String getProfitTypeValue() {
        return profitTypeValue;
    }

    public String getCommissionValueDetail() {
        return commissionValueDetail;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getLeftTopImg() {
        return leftTopImg;
    }

    public String getBizId() {
        return bizId;
    }

    public String getThirdOrderId() {
        return thirdOrderId;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    /**
     * A row without the field reads 0, the value that shows jumpToastContent instead of opening.
     */
    public int getJumpTag() {
        return jumpTag;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getJumpToastContent() {
        return jumpToastContent;
    }
}
