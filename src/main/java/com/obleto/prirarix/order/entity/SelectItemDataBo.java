package com.obleto.prirarix.order.entity;

/**
 * A goods card the buyer can send to customer service from the cart, favourites or footprints.
 */
public class SelectItemDataBo {
    private String itemImg;
    private String itemName;
    private String itemModel;
    private double itemPrice;

    public String getItemImg() {
        return itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemModel() {
        return itemModel;
    }

    public double getItemPrice() {
        return itemPrice;
    }
}
