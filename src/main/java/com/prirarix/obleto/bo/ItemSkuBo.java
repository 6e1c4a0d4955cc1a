/*
 * Bean describing one SKU of an item: item id, barcode, up to two specification name/value pairs,
 * stock and price. Accessors are plain and do no validation, so a second specification level that
 * is not used simply stays null.
 */
package com.prirarix.obleto.bo;

public class ItemSkuBo extends BaseObject {
    /**
     * Id of the item this SKU row is attached to; nothing here checks that it refers to an
     * existing item.
     */
    private int itemId;
    private String barcode;
    //规格名称1
    private String specLevel1;
    //规格值1
    private String specLevel1Val;
    //规格名称2
    private String specLevel2;
    //规格值2
    private String specLevel2Val;
    //库存
    private int specStock;
    //价格
    private double specPrice;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSpecLevel1() {
        return specLevel1;
    }

    public void setSpecLevel1(String specLevel1) {
        this.specLevel1 = specLevel1;
    }

    public String getSpecLevel1Val() {
        return specLevel1Val;
    }

    public void setSpecLevel1Val(String specLevel1Val) {
        this.specLevel1Val = specLevel1Val;
    }

    public String getSpecLevel2() {
        return specLevel2;
    }

    public void setSpecLevel2(String specLevel2) {
        this.specLevel2 = specLevel2;
    }

    public String getSpecLevel2Val() {
        return specLevel2Val;
    }

    public void setSpecLevel2Val(String specLevel2Val) {
        this.specLevel2Val = specLevel2Val;
    }

    /**
     * Returns the price exactly as stored; no unit conversion or rounding happens in this class.
     */
    public double getSpecPrice() {
        return specPrice;
    }

    public void setSpecPrice(double specPrice) {
        this.specPrice = specPrice;
    }

    /**
     * Returns the stored stock count; nothing here keeps it from going negative.
     */
    public int getSpecStock() {
        return specStock;
    }

    public void setSpecStock(int specStock) {
        this.specStock = specStock;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
