/*
 * Describes one variant of an item: the item id, up to two specification name and value pairs, a
 * barcode, a price and a stock count. Each field is set and read through plain accessors with no
 * validation, so a negative stock or price passes through unchanged.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ItemSkuBo extends BaseYJBo {
    // 商品ID
    private int itemId;

    // 商品规格1
    private String specLevel1;

    // 商品规格1值
    private String specLevel1Val;

    // 商品规格2
    private String specLevel2;

    // 商品规格2值
    private String specLevel2Val;

    // 条码
    private String barcode;

    // 商品价格
    private double specPrice;

    // 库存数量
    private int specStock;

    public String getBarcode() {
        return barcode;
    }

    public int getItemId() {
        return itemId;
    }

    public String getSpecLevel1() {
        return specLevel1;
    }

    public String getSpecLevel1Val() {
        return specLevel1Val;
    }

    /**
     * The second specification pair is independent of the first, and either string stays null
     * until its setter runs.
     */
    public String getSpecLevel2() {
        return specLevel2;
    }

    public String getSpecLevel2Val() {
        return specLevel2Val;
    }

    /**
     * The price is held as a double, so any arithmetic on it follows floating-point rounding.
     */
    public double getSpecPrice() {
        return specPrice;
    }

    public int getSpecStock() {
        return specStock;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setSpecLevel1(String specLevel1) {
        this.specLevel1 = specLevel1;
    }

    public void setSpecLevel1Val(String specLevel1Val) {
        this.specLevel1Val = specLevel1Val;
    }

    public void setSpecLevel2(String specLevel2) {
        this.specLevel2 = specLevel2;
    }

    public void setSpecLevel2Val(String specLevel2Val) {
        this.specLevel2Val = specLevel2Val;
    }

    public void setSpecPrice(double specPrice) {
        this.specPrice = specPrice;
    }

    public void setSpecStock(int specStock) {
        this.specStock = specStock;
    }
}
