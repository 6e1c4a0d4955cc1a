/*
 * Holds one class banner record as plain mutable fields, with a getter and setter pair for each
 * field and a toString for logging. It extends BaseYJBo, so whatever that base type declares
 * travels with every instance. No method computes, checks or converts a value: each getter returns
 * exactly what its setter last stored. Until a setter runs, numeric fields read 0 and string
 * fields read null. The accessors for the class fields at the end of the field list come first,
 * ahead of the banner fields, and that order has no effect on behaviour.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its Java default.
 */
public class ClassBannerBO extends BaseYJBo {

    private int classBannerId;
    private String title;
    private String advertisingImg;
    /**
     * gotoType, gotoId, gotoUrl and the later gotoName are set independently, and nothing here
     * keeps them consistent with one another.
     */
    private int gotoType;
    private int gotoId;
    private String gotoUrl;
    /**
     * startTime, cancelTime and endTime are raw long values with no unit or ordering enforced
     * here, so startTime may be larger than endTime if it is set that way.
     */
    private long startTime;
    private long cancelTime;
    private long endTime;
    private int orderNo;
    /**
     * classBannerStatus is a numeric code and StatusValue further down is a separate string;
     * setting one never updates the other.
     */
    private int classBannerStatus;
    private int isLock;
    /**
     * clicks is only stored; no method here increments it, so it changes only through setClicks.
     */
    private int clicks;
    private int createId;
    private String createName;
    private long createTime;
    private int modifyId;
    private long modifyTime;
    private String gotoName;
    /**
     * Unlike every other field, this name starts with a capital letter, yet its accessors are
     * still getStatusValue and setStatusValue; anything that maps fields by their exact name sees
     * StatusValue.
     */
    private String StatusValue;
    private int isShare;
    private String coverImage;
    private String classIntroduction;
    private String classTitle;
    private String liveAddress;
    private String shareAddress;
    private int classType;
    private int liveStatus;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getClassIntroduction() {
        return classIntroduction;
    }

    public void setClassIntroduction(String classIntroduction) {
        this.classIntroduction = classIntroduction;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getClassBannerId() {
        return classBannerId;
    }

    public void setClassBannerId(int classBannerId) {
        this.classBannerId = classBannerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdvertisingImg() {
        return advertisingImg;
    }

    public void setAdvertisingImg(String advertisingImg) {
        this.advertisingImg = advertisingImg;
    }

    public int getGotoType() {
        return gotoType;
    }

    public void setGotoType(int gotoType) {
        this.gotoType = gotoType;
    }

    public int getGotoId() {
        return gotoId;
    }

    public void setGotoId(int gotoId) {
        this.gotoId = gotoId;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getClassBannerStatus() {
        return classBannerStatus;
    }

    public void setClassBannerStatus(int classBannerStatus) {
        this.classBannerStatus = classBannerStatus;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getModifyId() {
        return modifyId;
    }

    public void setModifyId(int modifyId) {
        this.modifyId = modifyId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getGotoName() {
        return gotoName;
    }

    public void setGotoName(String gotoName) {
        this.gotoName = gotoName;
    }

    public String getStatusValue() {
        return StatusValue;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the value
     * reach the field; without it the parameter would be assigned to itself and the field would
     * stay unchanged.
     */
    public void setStatusValue(String StatusValue) {
        this.StatusValue = StatusValue;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    /**
     * The text covers every field except shareAddress, classType and liveStatus, so those three
     * never appear in log output; a new field shows up here only if it is added to this
     * concatenation by hand.
     */
    @Override
    public String toString () {
        // String fields are wrapped in single quotes and numbers are not. A null title prints as
        // title='null', which looks the same as the literal string "null".
        return "ClassBannerBO{" +
                "classBannerId=" + classBannerId +
                ", title='" + title + '\'' +
                ", advertisingImg='" + advertisingImg + '\'' +
                ", gotoType=" + gotoType +
                ", gotoId=" + gotoId +
                ", gotoUrl='" + gotoUrl + '\'' +
                ", startTime=" + startTime +
                ", cancelTime=" + cancelTime +
                ", endTime=" + endTime +
                ", orderNo=" + orderNo +
                ", classBannerStatus=" + classBannerStatus +
                ", isLock=" + isLock +
                ", clicks=" + clicks +
                ", createId=" + createId +
                ", createName='" + createName + '\'' +
                ", createTime=" + createTime +
                ", modifyId=" + modifyId +
                ", modifyTime=" + modifyTime +
                ", gotoName='" + gotoName + '\'' +
                ", StatusValue='" + StatusValue + '\'' +
                ", isShare=" + isShare +
                ", coverImage='" + coverImage + '\'' +
                ", classIntroduction='" + classIntroduction + '\'' +
                ", classTitle='" + classTitle + '\'' +
                ", liveAddress='" + liveAddress + '\'' +
                '}';
    }
}
