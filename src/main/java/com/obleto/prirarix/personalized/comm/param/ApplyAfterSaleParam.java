/*
 * Holds the fields of an after-sale request on an order: apply type, reason and description,
 * quantity, order number, status, and two flags for returning goods and refunding. It implements
 * Serializable so it can pass through Java serialization. The fields are public, so the getters
 * and setters sit beside direct access rather than guarding it. No value is checked or defaulted
 * beyond Java's zero, false and null.
 */
package com.obleto.prirarix.personalized.comm.param;

import java.io.Serializable;

/**
 * 申请售后
 */
public class ApplyAfterSaleParam implements Serializable
{
    /** 申请类型 */
    public int applyType;
    /** 退换货原因 */
    public String reason;
    /** 原因描述 */
    public String description;
    /** 数量 */
    public int quantity;
    /** 订单编号 */
    public String orderNo;
    /** 状态 */
    public int status;
    /** 是否需要退货 */
    public boolean needReturnGoods;
    /** 是否需要退款 */
    public boolean needRefund;

    public String getReason()
    {
        return reason;
    }

    /**
     * No range check is made, so a zero or negative quantity is stored and returned as given.
     */
    public int getQuantity()
    {
        return quantity;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public int getStatus()
    {
        return status;
    }

    public int getApplyType()
    {
        return applyType;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isNeedReturnGoods()
    {
        return needReturnGoods;
    }

    public boolean isNeedRefund()
    {
        return needRefund;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setNeedReturnGoods(boolean needReturnGoods)
    {
        this.needReturnGoods = needReturnGoods;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setNeedRefund(boolean needRefund)
    {
        this.needRefund = needRefund;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setApplyType(int applyType)
    {
        this.applyType = applyType;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
