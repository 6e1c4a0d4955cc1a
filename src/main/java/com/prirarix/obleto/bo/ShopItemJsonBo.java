package com.prirarix.obleto.bo;

/**
 * An item of a shop, as the sort request sends it.
 */
public class ShopItemJsonBo {
    private int shopId;
    private int itemId;

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
