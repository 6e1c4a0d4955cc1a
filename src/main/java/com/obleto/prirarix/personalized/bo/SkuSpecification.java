package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * One specification of an item as the SKU page hands it to the picture browser: its name and its
 * price, member price and commission as the page formats them.
 */
public class SkuSpecification implements Serializable {
    private String itemName;
    private String commission;
    private String price;
    private String vipPrice;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
