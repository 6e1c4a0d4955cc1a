/*
 * Holds one item row of an order, with store, item, price, pre-sale, delivery and refund fields.
 * Only orderId, storeName, subOrderId and totalPrice have setters. Every other field except
 * canRefundStatus is read through a getter only. canRefundStatus is a public field with no
 * accessor at all.
 */
package com.obleto.prirarix.order.entity;

public class NewOrderItemBo
{
    /**唯一标识在库表中*/
    private              String       orderId;
    /**品牌logo*/
    private              String       storeLogo;
    /**品牌名称*/
    private              String       storeName;
    /**订单金额*/
    private              double        totalPrice;
    /**优品云店子订单ID*/
    private              String       subOrderId;
    /**
     * itemType, busType, bizMask, popShopType and isZg are plain int codes that this class never
     * checks, so each reads as 0 when unset.
     */
    private              int          itemType;
    /**如果是预售商品时用这个日期*/
    private              long         presellDate;
    private              int          busType;
    private              int          bizMask;
    private              String       popShopCode;
    private              int          popShopType;
    private              String       shoppeOpen;
    private              String       barcode;
    private              int          isZg;
    /**是否可退*/
    private              boolean      canRefund;
    /**客户端提示(订单详情)*/
    private              String       refundMsg;
    /**客户端提示(订单列表)*/
    private              String       clientWarn;
    /**是否跳转到退货页面*/
    private              boolean      toReturnView;
    /**
     * canRefundStatus is public and has no getter or setter, so other code reads and writes it
     * directly; it starts at 0.
     */
    public               int          canRefundStatus;
    private              String       itemImg;
    private              String       itemModel;
    private              String       itemName;
    /**
     * itemPrice and totalPrice are doubles, so adding 0.1 and 0.2 gives 0.30000000000000004 rather
     * than exactly 0.3; round before showing or comparing amounts.
     */
    private              double       itemPrice;
    private              int          buyCount;
    private              String       canRefundValue;
    private              String       commissionValue;
    private              int          commissionPoint;
    private              int          showFindMaterial;
    private              String        presellInfo;
    private              String       delayDeliveryRemark;
    private              String       delayDeliveryMsg;
    /**
     * Holds an int rather than a boolean, so any value, not just 0 or 1, can be stored here.
     */
    private              int          accessories;//是否有配件

    private              int          taxrate;

    /**
     * The no-argument constructor leaves every field at its Java default: null for Strings, 0 for
     * numbers and false for booleans.
     */
    public NewOrderItemBo()
    {
    }

    public int getAccessories()
    {
        return accessories;
    }

    public String getBarcode()
    {
        return barcode;
    }

    public int getBizMask()
    {
        return bizMask;
    }

    public int getBusType()
    {
        return busType;
    }

    public int getBuyCount()
    {
        return buyCount;
    }

    public String getCanRefundValue()
    {
        return canRefundValue;
    }

    public String getClientWarn()
    {
        return clientWarn;
    }

    public int getCommissionPoint()
    {
        return commissionPoint;
    }

    public String getCommissionValue()
    {
        return commissionValue;
    }

    public String getDelayDeliveryMsg()
    {
        return delayDeliveryMsg;
    }

    public String getDelayDeliveryRemark()
    {
        return delayDeliveryRemark;
    }

    public int getIsZg()
    {
        return isZg;
    }

    public String getItemImg()
    {
        return itemImg;
    }

    public String getItemModel()
    {
        return itemModel;
    }

    public String getItemName()
    {
        return itemName;
    }

    public double getItemPrice()
    {
        return itemPrice;
    }

    public int getItemType()
    {
        return itemType;
    }


    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public String getPopShopCode()
    {
        return popShopCode;
    }

    public int getPopShopType()
    {
        return popShopType;
    }

    /**
     * presellDate is a primitive long, but this getter returns it autoboxed as an Object (a Long),
     * so callers must cast to Long before doing arithmetic; an unset date comes back as 0L, never
     * null.
     */
    public Object getPresellDate()
    {
        return presellDate;
    }

    public String getPresellInfo()
    {
        return presellInfo;
    }

    public String getRefundMsg()
    {
        return refundMsg;
    }

    public String getShoppeOpen()
    {
        return shoppeOpen;
    }

    public int getShowFindMaterial()
    {
        return showFindMaterial;
    }

    public String getStoreLogo()
    {
        return storeLogo;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getSubOrderId()
    {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId)
    {
        this.subOrderId = subOrderId;
    }

    public int getTaxrate()
    {
        return taxrate;
    }

    public boolean isToReturnView()
    {
        return toReturnView;
    }

    public boolean isCanRefund()
    {
        return canRefund;
    }

    public double getTotalPrice()
    {
        return totalPrice;
    }

    /**
     * Stores the amount exactly as given, with no rounding and no sign check.
     */
    public void setTotalPrice(double totalPrice)
    {
        this.totalPrice = totalPrice;
    }
}
