/*
 * A read-only holder of WeChat-shop order flags, a platform order number and a shop app id. It has
 * getters and no setters, so its values must come from outside construction.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class WxShopOrderInfo implements Serializable {
    /**
     * All four flags are ints defaulting to 0; no values other than the default are defined here.
     */
    private int wxShopOrderFlag;//是否由微信小店接入的标识
    private int modifyAddressVisible;//微信小店是否可以修改地址
    private int refundVisible;//是否可以申请售后
    private String platformOrderNo;//平台订单号
    private int internalOrderFlag;//是否微信小店平台内部类型的商品
    private String shopAppId;

    public int getInternalOrderFlag() {
        return internalOrderFlag;
    }

    public int getModifyAddressVisible() {
        return modifyAddressVisible;
    }

    public String getPlatformOrderNo() {
        return platformOrderNo;
    }

    public int getRefundVisible() {
        return refundVisible;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public int getWxShopOrderFlag() {
        return wxShopOrderFlag;
    }
}
