/*
 * Event payload holding a back-navigation flag and a product type string; the constructor sets
 * both and only getters expose them.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * describe：航空之家订单详情返回刷新数据
 */
public class AirHomeBackEventBo {

    private boolean isAirHomeBack;

    private String productType;//产品类型

    public AirHomeBackEventBo(boolean isAirHomeBack, String productType) {
        this.isAirHomeBack = isAirHomeBack;
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public boolean isAirHomeBack() {
        return isAirHomeBack;
    }
}
