/*
 * Describes one recommended item: its price, id, small image, name, minimum profit, rec id, rec
 * type and display style. Values are plain fields set through setters; recType and itemShowType
 * start from explicit defaults.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类的介绍：推荐的商品实体类
 */
public class SampleItemBo extends BaseYJBo {

    /**
     * Price and profit are doubles, so decimal amounts can carry binary rounding; exact equality
     * checks on them can fail.
     */
    private double bizPrice;
    private int itemId;
    private String itemImgSmall;
    private String itemName;
    private double minProfit;
    private int recId;
    /**
     * Starts at -1 rather than 0, so an object whose rec type was never set can be told apart from
     * one set to 0.
     */
    private int recType = -1;

    public double getBizPrice() {
        return bizPrice;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public String getItemName() {
        return itemName;
    }

    public double getMinProfit() {
        return minProfit;
    }

    public int getRecId() {
        return recId;
    }

    public int getRecType() {
        return recType;
    }

    public void setBizPrice(double bizPrice) {
        this.bizPrice = bizPrice;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMinProfit(double minProfit) {
        this.minProfit = minProfit;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }

    /**
     * 展示样式
     */
    public int itemShowType = 0;

    /**
     * itemShowType is public and also has accessors, so it changes either directly or through
     * setItemShowType; it starts at 0.
     */
    public int getItemShowType() {
        return itemShowType;
    }

    public void setItemShowType(int itemShowType) {
        this.itemShowType = itemShowType;
    }
}
