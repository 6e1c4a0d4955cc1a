/*
 * Holds one item's bar code, id, small image address and name. The only constructor takes all four
 * values, so there is no no-argument constructor, but the setters can still change each field
 * afterwards.
 */
package com.obleto.foundlib.bo;

public class ItemGoodsDataBo {

    private String barCode;
    private int itemId;
    private String itemImgSmall;
    private String itemName;

    /**
     * Assigns the arguments as given, with no null or range checks; for example, new
     * ItemGoodsDataBo(null, 0, null, null) is accepted.
     */
    public ItemGoodsDataBo(String barCode, int itemId, String itemImgSmall, String itemName) {
        this.barCode = barCode;
        this.itemId = itemId;
        this.itemImgSmall = itemImgSmall;
        this.itemName = itemName;
    }

    public String getBarCode() {
        return barCode;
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

    public void setBarCode(String barCode) {
        this.barCode = barCode;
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
}
