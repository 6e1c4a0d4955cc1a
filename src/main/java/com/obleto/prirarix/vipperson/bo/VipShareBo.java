/*
 * Serializable holder for share content: title, description, image, link, and item details such as
 * prices, channel and start time. The type field uses the DETAIL, SUBJECT and BRAND constants. The
 * Types annotation lists those three so that lint can check int values annotated with it, but
 * setType accepts any int. mustContent starts as true, and every other field starts at its Java
 * default.
 */
package com.obleto.prirarix.vipperson.bo;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：分享实体类
 */
public class VipShareBo implements Serializable {
    public static final int DETAIL = 1;//单品
    public static final int SUBJECT = 2;//专题
    public static final int BRAND = 3;//品牌库

    /**
     * Source-only retention, so the annotation serves compile-time checks and is not present at
     * runtime.
     */
    @IntDef({
            DETAIL,
                SUBJECT,
                BRAND})
        @Retention(RetentionPolicy.SOURCE)

    public @interface Types {
    }

    private String subtitle;//副标题
    private int itemCategory;
    private double actualPrice;//售价
    private int limitActivityId;//限时购id
    private String comomID;//分享id
    private boolean mustContent = true;//分享内容是否必须
    private int bitmapID;
    private String title;
    private String desc;
    private String img;
    private String url;
    private int itemChannel;// 商品来源
    private double taxPrice;
    private long startTime;// 商品开始时间

    /**
     * String getters such as this return null until the matching setter runs; the class supplies
     * no defaults.
     */
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    /**
     * Returns 0 when no limited-time activity id has been set, since the field has no initializer.
     */
    public int getLimitActivityId() {
        return limitActivityId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    /**
     * 设置分享ID
     */
    public void setComomID(String comomID) {
        this.comomID = comomID;
    }

    /**
     * Returns null until setComomID has been called.
     */
    public String getComomID() {
        return comomID;
    }

    public boolean isMustContent() {
        return mustContent;
    }

    public void setMustContent(boolean mustContent) {
        this.mustContent = mustContent;
    }

    public int getBitmapID() {
        return bitmapID;
    }

    public void setBitmapID(int bitmapID) {
        this.bitmapID = bitmapID;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置分享标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取描述信息
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置描述
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 获取图片地址
     */
    public String getImg() {
        return img;
    }

    /**
     * 设置图片地址
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * 获取链接地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置链接地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getItemChannel() {
        return itemChannel;
    }

    public void setItemChannel(int itemChannel) {
        this.itemChannel = itemChannel;
    }

    /**
     * Returns 0.0 until set; it is stored separately from actualPrice and is not added to it here.
     */
    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stored as given; this class does not fix the time unit.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private int type;//分享的种类  1单品   2专题   3品牌库

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
