/*
 * Collects what a shared live clip shows: the room, anchor and shop ids, the anchor's nick name
 * and head picture, a title and description, two mini program pictures, and one item's name, price
 * and VIP price. Every field can be read. The id, description and applet picture have getters
 * only; all the other fields also have setters, so the item and anchor parts can be filled in
 * after the object is built.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveSliceShareBo implements Serializable {
    /**
     * Unlike the int ids below, this id is a String, so compare it with equals rather than ==.
     */
    private String id;
    private String title;
    private String desc;
    private String appletImg;
    private String anchorNickName;
    private String itemName;
    private String headUrl;
    private String appletItemImg;
    /**
     * Both prices are doubles, so a value such as 0.1 is held only approximately. Format or round
     * it before showing it.
     */
    private double itemPrice;
    private double itemVipPrice;
    private int itemId;
    private int liveId;
    private int anchorId;
    private int shopId;

    public LiveSliceShareBo() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAppletImg() {
        return appletImg;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAppletItemImg() {
        return appletItemImg;
    }

    public void setAppletItemImg(String appletItemImg) {
        this.appletItemImg = appletItemImg;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getItemVipPrice() {
        return itemVipPrice;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnchorNickName(String anchorNickName) {
        this.anchorNickName = anchorNickName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
