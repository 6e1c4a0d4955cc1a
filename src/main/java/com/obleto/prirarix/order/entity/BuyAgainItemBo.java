/*
 * Holds one past-order item to put back in the cart: its item id, barcode, sub-order id, quantity,
 * unit price and a checked flag. All fields are plain, with a getter and setter each, and nothing
 * validates quantity or price.
 */
package com.obleto.prirarix.order.entity;

/**
 * One item put into the cart again from a past order.
 */
public class BuyAgainItemBo {
    /**
     * An int, while the barcode and sub-order id are Strings.
     */
    private int itemId;
    private String barCode;
    private String subOrderId;
    private int buyNum;
    private double price;
    /**
     * Defaults to false, so a new item starts unselected until setChecked(true).
     */
    private boolean checked;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
