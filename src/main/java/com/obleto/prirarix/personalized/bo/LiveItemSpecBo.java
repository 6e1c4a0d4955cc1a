/*
 * Serializable value holder for one SKU of a live-room item: barcode, small image, two spec values
 * and three stock counts. All fields are read and written through plain accessors with no
 * validation. A new instance reports 0 for specStock and availableStock but -1 for changedStock.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveItemSpecBo implements Serializable {

    /**
     * 商品条形码
     */
    private String barcode;

    private String skuSmallImg;

    private String specLevel1Val;

    private String specLevel2Val;

    private int specStock;

    /**
     * 可用库存，指购物车中该产品的最大添加数量，用直播间sku的库存减去已被加入直播间秒杀购物车中的该产品的总数计算而来
     */
    private int availableStock;

    /**
     * 库存，指直播间购物车中该产品当前的数量
     */
    private int changedStock = -1;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSkuSmallImg() {
        return skuSmallImg;
    }

    public void setSkuSmallImg(String skuSmallImg) {
        this.skuSmallImg = skuSmallImg;
    }

    public String getSpecLevel1Val() {
        return specLevel1Val;
    }

    public void setSpecLevel1Val(String specLevel1Val) {
        this.specLevel1Val = specLevel1Val;
    }

    public String getSpecLevel2Val() {
        return specLevel2Val;
    }

    public void setSpecLevel2Val(String specLevel2Val) {
        this.specLevel2Val = specLevel2Val;
    }

    public int getSpecStock() {
        return specStock;
    }

    public void setSpecStock(int specStock) {
        this.specStock = specStock;
    }

    /**
     * Returns whatever was last set. The subtraction described on the field is not done in this
     * class.
     */
    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public int getChangedStock() {
        return changedStock;
    }

    /**
     * Accepts any value, including negatives. Setting -1 returns the field to its initial value.
     */
    public void setChangedStock(int changedStock) {
        this.changedStock = changedStock;
    }
}
