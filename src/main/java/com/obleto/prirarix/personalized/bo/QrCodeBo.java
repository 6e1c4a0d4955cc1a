/*
 * Holds the data for a QR code card: the code's image URL, the shop's name, description and logo,
 * and an item's URL, name and price, together with an int type.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class QrCodeBo implements Serializable {
    private String imgUrl;
    private String shopName;
    private String shopDesc;
    private String logoUrl;
    private String itemUrl;
    private String itemName;
    /**
     * A double, so a price such as 19.9 is held only approximately. Round it when you show it.
     */
    private double price;
    /** What the code leads to; 2 for an item. */
    private int type;

    public QrCodeBo() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * shopDesc has a getter but no setter, unlike the other strings, so it cannot be changed after
     * the object is filled.
     */
    public String getShopDesc() {
        return shopDesc;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
