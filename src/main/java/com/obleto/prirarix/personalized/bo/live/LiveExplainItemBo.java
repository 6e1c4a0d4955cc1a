/*
 * Serializable entry for an item being explained in a live session. The constructor copies sale
 * price, small image, commission, sale window and flash-sale data from an ItemBo. The remaining
 * fields, such as name, list price, explain start, sort and toast, are filled later through
 * setters.
 */
package com.obleto.prirarix.personalized.bo.live;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.io.Serializable;

public class LiveExplainItemBo implements Serializable {
    private String itemName;
    private String itemImg;
    /**
     * The constructor does not fill this, so it stays 0 until setItemPrice is called.
     */
    private double itemPrice;
    /**
     * Copied from ItemBo in the constructor.
     */
    private double itemSalePrice;
    private int itemId;
    private int liveId;
    /**
     * Supplied by the caller of the constructor, not taken from ItemBo.
     */
    private int videoStatus;       //讲解状态
    private int startSeconds;      //讲解开始时间
    private int sort;              //讲解排序
    /**
     * Left at 0 by the constructor; only minSaleCommission is copied.
     */
    private double minCommission;
    private double minSaleCommission;
    private String toast;
    /**
     * The sale start and end times are both copied from ItemBo, so they share its time unit.
     */
    private long saleStartTime;
    private long saleEndTime;
    private boolean flashSale;
    private int saleLimitActivityId;

    /**
     * itemBo must be non-null. The name, list price, minimum commission, explain start, sort and
     * toast fields stay null or 0 here.
     */
    public LiveExplainItemBo(int liveId, ItemBo itemBo, int videoStatus) {
        this.liveId = liveId;
        this.itemId = itemBo.getItemId();
        // Uses the small image of the item.
        this.itemImg = itemBo.getItemImgSmall();
        this.videoStatus = videoStatus;
        this.itemSalePrice = itemBo.getItemSalePrice();
        this.minSaleCommission = itemBo.getMinSaleCommission();
        this.saleStartTime = itemBo.getSaleStartTime();
        this.saleEndTime = itemBo.getSaleEndTime();
        this.flashSale = itemBo.isFlashSale();
        this.saleLimitActivityId = itemBo.getSaleLimitActivityId();
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getItemSalePrice() {
        return itemSalePrice;
    }

    public int getLiveId() {
        return liveId;
    }

    public double getMinCommission() {
        return minCommission;
    }

    public double getMinSaleCommission() {
        return minSaleCommission;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public int getSaleLimitActivityId() {
        return saleLimitActivityId;
    }

    public long getSaleStartTime() {
        return saleStartTime;
    }

    public int getSort() {
        return sort;
    }

    public int getStartSeconds() {
        return startSeconds;
    }

    public String getToast() {
        return toast;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public void setFlashSale(boolean flashSale) {
        this.flashSale = flashSale;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemSalePrice(double itemSalePrice) {
        this.itemSalePrice = itemSalePrice;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setMinCommission(double minCommission) {
        this.minCommission = minCommission;
    }

    public void setMinSaleCommission(double minSaleCommission) {
        this.minSaleCommission = minSaleCommission;
    }

    public void setSaleEndTime(long saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public void setSaleLimitActivityId(int saleLimitActivityId) {
        this.saleLimitActivityId = saleLimitActivityId;
    }

    public void setSaleStartTime(long saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartSeconds(int startSeconds) {
        this.startSeconds = startSeconds;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
