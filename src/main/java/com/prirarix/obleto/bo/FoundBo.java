/*
 * Models one discover feed item, which is either a product or a written piece, with fields for the
 * linked product, a limited-time activity, media and sharing. Most fields are plain accessors.
 * getThumbnail builds a sized image URL depending on the item type, and toString prints every
 * field.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes it from the class's structure, and adding or
 * removing fields changes it for serialized instances.
 */
public class FoundBo implements Serializable {
    private int discoverId;
    private String tagName;
    private int discoverType;//1：商品、2：文案
    private String discoverLogo;
    private int bizId;
    private int wenanId;//文案id
    private String discoverTitle;//标题
    private long sendTime;
    private String discoverImg;//封面图
    private String discoverDesc;//文章描述
    private long createTime;//创建时间
    private long modifyTime;//修改时间
    private int bizStock;//单品库存
    private String bizName;//单品名称
    private String qrImg;//二维码地址
    /**
     * Kept as a String rather than a number, and it has a getter but no setter.
     */
    private String bizPrice;//单品售卖价
    private String contentUrl;//文案链接
    private String shareImg;
    /**
     * startTime, status, limitActivityId, activityName, releaseTime, endTime and currentTime have
     * getters only, so they stay at their defaults unless filled directly.
     */
    private long startTime;//活动开始时间
    private int status;//活动状态
    private int limitActivityId;//活动id
    private String activityName;//活动名称
    private long releaseTime;//上线时间
    private long endTime;//活动结束时间
    /**
     * The current time travels with the item as a value rather than being read from the clock
     * here, so comparisons against startTime and endTime can use it.
     */
    private long currentTime;//当前时间
    private String videoUrl;
    private double minProfit;
    /**
     * Defaults to true, so an item whose value is never filled can be shared.
     */
    private boolean canShare = true;

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public double getMinProfit() {
        return minProfit;
    }

    public void setMinProfit(double minProfit) {
        this.minProfit = minProfit;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Type 1 returns discoverImg unchanged. Any other type appends a width suffix unless
     * "?imageView2" is already present, so type 2 with "c.png" and w=300 gives
     * "c.png?imageView2/2/w/300". On the non-1 path discoverImg must not be null, because contains
     * is called on it.
     */
    public String getThumbnail(int w) {
        return discoverType == 1 ? discoverImg : (discoverImg.contains("?imageView2") ? discoverImg : discoverImg + ("?imageView2/2/w/" + w));
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getQrImg() {
        return qrImg;
    }

    public int getBizStock() {
        return bizStock;
    }

    public void setBizStock(int bizStock) {
        this.bizStock = bizStock;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public int getDiscoverId() {
        return discoverId;
    }

    public void setDiscoverId(int discoverId) {
        this.discoverId = discoverId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getDiscoverType() {
        return discoverType;
    }

    public void setDiscoverType(int discoverType) {
        this.discoverType = discoverType;
    }

    public String getDiscoverLogo() {
        return discoverLogo;
    }

    public void setDiscoverLogo(String discoverLogo) {
        this.discoverLogo = discoverLogo;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getWenanId() {
        return wenanId;
    }

    public void setWenanId(int wenanId) {
        this.wenanId = wenanId;
    }

    public String getDiscoverTitle() {
        return discoverTitle;
    }

    public void setDiscoverTitle(String discoverTitle) {
        this.discoverTitle = discoverTitle;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getDiscoverImg() {
        return discoverImg;
    }

    public void setDiscoverImg(String discoverImg) {
        this.discoverImg = discoverImg;
    }

    public String getDiscoverDesc() {
        return discoverDesc;
    }

    public void setDiscoverDesc(String discoverDesc) {
        this.discoverDesc = discoverDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getBizPrice() {
        return bizPrice;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    /**
     * String fields are wrapped in single quotes and null fields print as null; every field
     * appears in declaration order.
     */
    @Override
    public String toString() {
        return "FoundBo{" +
                "discoverId=" + discoverId +
                ", tagName='" + tagName + '\'' +
                ", discoverType=" + discoverType +
                ", discoverLogo='" + discoverLogo + '\'' +
                ", bizId=" + bizId +
                ", wenanId=" + wenanId +
                ", discoverTitle='" + discoverTitle + '\'' +
                ", sendTime=" + sendTime +
                ", discoverImg='" + discoverImg + '\'' +
                ", discoverDesc='" + discoverDesc + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", bizStock=" + bizStock +
                ", bizName='" + bizName + '\'' +
                ", qrImg='" + qrImg + '\'' +
                ", bizPrice='" + bizPrice + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", shareImg='" + shareImg + '\'' +
                ", startTime=" + startTime +
                ", status=" + status +
                ", limitActivityId=" + limitActivityId +
                ", activityName='" + activityName + '\'' +
                ", releaseTime=" + releaseTime +
                ", endTime=" + endTime +
                ", currentTime=" + currentTime +
                ", videoUrl='" + videoUrl + '\'' +
                ", minProfit=" + minProfit +
                ", canShare=" + canShare +
                '}';
    }
}
