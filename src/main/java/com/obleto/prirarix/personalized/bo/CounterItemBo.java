/*
 * Describes one item for display: name, small image, subtitle and deposit text, several prices and
 * a commission as doubles, stock and online count, and int codes for category, channel and
 * disabled state. It is a plain Serializable bean, and every field stays 0 or null until its
 * setter runs.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes one from the class's
 * shape; adding, removing or retyping a field changes it, and stored instances then fail to
 * deserialize with InvalidClassException.
 */
public class CounterItemBo implements Serializable {

    /**
     * actualPrice, itemPrice, itemVipPrice and commission are doubles, so arithmetic on them
     * carries binary rounding error: 0.1 + 0.2 evaluates to 0.30000000000000004, which matters
     * when summing or comparing prices.
     */
    private double actualPrice;

    private double commission;

    private String depositText;

    /**
     * An int rather than a boolean; this class does not restrict it to 0 and 1.
     */
    private int disabled;

    private int itemCategory;

    private int itemChannel;

    /**
     * An int, so ids above 2,147,483,647 cannot be stored here.
     */
    private int itemId;

    private String itemImgSmall;

    private String itemName;

    private double itemPrice;

    private double itemVipPrice;

    private int onlineNum;

    private int stock;

    private String subtitle;


    public double getActualPrice() {
        return actualPrice;
    }

    public double getCommission() {
        return commission;
    }

    public String getDepositText() {
        return depositText;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public int getItemChannel() {
        return itemChannel;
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

    public double getItemPrice() {
        return itemPrice;
    }

    public double getItemVipPrice() {
        return itemVipPrice;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getStock() {
        return stock;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setDepositText(String depositText) {
        this.depositText = depositText;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setItemChannel(int itemChannel) {
        this.itemChannel = itemChannel;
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

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
