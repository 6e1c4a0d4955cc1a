/*
 * Holds one SKU's availability: a stock count, three int price fields and two strings, each with a
 * plain getter and setter that stores and returns the value unchanged.
 */
package com.prirarix.obleto.bo;

public class SkuAvailable extends BaseObject {

    private int stockCount;
    /**
     * The three prices are ints with no unit conversion here, so callers must agree on the unit;
     * the setters accept any value, including zero or negatives.
     */
    private int stockPrice;
    private int timeLimitPrice;
    private int vipPrice;
    private String outItemId;
    private String scopeName;

    public int getStockCount() {
        return stockCount;
    }
    public void setStockCount(int paramStockCount) {
        this.stockCount = paramStockCount;
    }
    public int getStockPrice() {
        return stockPrice;
    }
    public void setStockPrice(int paramStockPrice) {
        this.stockPrice = paramStockPrice;
    }
    public int getTimeLimitPrice() {
        return timeLimitPrice;
    }
    public void setTimeLimitPrice(int paramTimeLimitPrice) {
        this.timeLimitPrice = paramTimeLimitPrice;
    }
    public int getVipPrice() {
        return vipPrice;
    }
    public void setVipPrice(int paramVipPrice) {
        this.vipPrice = paramVipPrice;
    }
    public String getOutItemId() {
        return outItemId;
    }
    public void setOutItemId(String paramOutItemId) {
        this.outItemId = paramOutItemId;
    }
    public String getScopeName() {
        return scopeName;
    }
    public void setScopeName(String paramScopeName) {
        this.scopeName = paramScopeName;
    }
}
