package com.prirarix.obleto.bo;

/**
 * A brand of a shop, as the sort request sends it.
 */
public class ShopBrandJsonBo {
    private int shopId;
    private int brandId;

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
