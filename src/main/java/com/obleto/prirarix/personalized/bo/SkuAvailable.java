/*
 * Carries one SKU's stock and price data: an item number, stock count, two double prices, an int
 * time-limited price, a small image path and a scope title, each with a plain getter and setter
 * that do no checks. Numeric fields read as 0 until set, so a zero stock or price looks the same
 * as one that was never filled.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SkuAvailable extends BaseYJBo {

    private String outItemId; //商品编号
    private int stockCount;   //库存
    private double stockPrice; //ck美丽价
    private double vipPrice;  //vip美丽价
    private String skuSmallImg; //spu小图路径
    /**
     * This is an int while stockPrice and vipPrice are doubles, so a fractional value cannot be
     * stored here without changing the type of this field and both of its accessors.
     */
    private int timeLimitPrice; //秒杀价
    private String scopeName;   // 活动日志标题
    public String getOutItemId() {
        return outItemId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public String getSkuSmallImg() {
        return skuSmallImg;
    }

    public int getStockCount() {
        return stockCount;
    }

    public double getStockPrice() {
        return stockPrice;
    }

    public int getTimeLimitPrice() {
        return timeLimitPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setOutItemId(String outItemId) {
        this.outItemId = outItemId;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public void setSkuSmallImg(String skuSmallImg) {
        this.skuSmallImg = skuSmallImg;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setStockPrice(double stockPrice) {
        this.stockPrice = stockPrice;
    }

    public void setTimeLimitPrice(int timeLimitPrice) {
        this.timeLimitPrice = timeLimitPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
