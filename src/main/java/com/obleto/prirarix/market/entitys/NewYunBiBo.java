/*
 * A coin record used as a list item: getItemType returns whatever setMergeViewItemType stored, so
 * an adapter built on MultiItemEntity picks the row layout from that value. Most members are plain
 * getters and setters. getValidTime and setValidTime both branch on coinStatus and sharing to read
 * or write either countdown or startCountDown, so their branches must stay identical. coinStatus
 * starts at -1, which matches none of those branches.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 云币对象
 */
public class NewYunBiBo implements MultiItemEntity {
    private long seqId;
    private int assetsType;
    private int consumerId;
    private int effectiveType;
    private long startTime;
    private long endTime;
    private String orderId;
    private String sourceOrderId;
    private double coinAmount;
    private String coinName;
    private long coinTime;
    /**
     * The default of -1 makes getValidTime return -1, and makes setValidTime drop its value, until
     * a real status is set.
     */
    private int coinStatus = -1;
    private int aboutToExpire;    //是否即将过期的标志

    private int sharing;
    private int enableShare;
    private long countdown;
    private long startCountDown;
    private String timeDesc;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private long createTime;

    public String getSplitUrl() {
        return splitUrl;
    }

    private String splitUrl;

    private int splitFlag;

    public int getSplitFlag() {
        return splitFlag;
    }

    /**
     * A public field with no accessor; callers read and write it directly.
     */
    public boolean isSlectCoin;

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public int getAssetsType() {
        return assetsType;
    }

    public void setAssetsType(int assetsType) {
        this.assetsType = assetsType;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    public double getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(double coinAmount) {
        this.coinAmount = coinAmount;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public long getCoinTime() {
        return coinTime;
    }

    public void setCoinTime(long coinTime) {
        this.coinTime = coinTime;
    }

    public int getCoinStatus() {
        return coinStatus;
    }

    public void setCoinStatus(int coinStatus) {
        this.coinStatus = coinStatus;
    }

    public int getAboutToExpire() {
        return aboutToExpire;
    }

    public void setAboutToExpire(int aboutToExpire) {
        this.aboutToExpire = aboutToExpire;
    }


    public int getEnableShare() {
        return enableShare;
    }

    public void setEnableShare(int enableShare) {
        this.enableShare = enableShare;
    }


    public int getSharing() {
        return sharing;
    }

    public void setSharing(int sharing) {
        this.sharing = sharing;
    }

    public long getStartCountDown() {
        return startCountDown;
    }

    public void setStartCountDown(long startCountDown) {
        this.startCountDown = startCountDown;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getTipsBeforeEffective() {
        return tipsBeforeEffective;
    }

    public void setTipsBeforeEffective(String tipsBeforeEffective) {
        this.tipsBeforeEffective = tipsBeforeEffective;
    }

    private String tipsBeforeEffective;

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    /**
     * 钱包可用币记录
     */
    public long getValidTime() {
        // Statuses 5 and 6 share the last branch below, which is taken only when sharing is 1.
        boolean isZhiBoCoin = ((getCoinStatus() == 5
                || getCoinStatus() == 6));
        // Stays -1 when no branch matches, e.g. for status 1, or for status 5 with sharing 0.
        long validTime = -1;

        // Status 0 reads countdown, status 3 reads startCountDown, and statuses 5 or 6 read
        // countdown only while isSharing is true; e.g. status 3 with startCountDown 120 returns
        // 120 whatever countdown holds.
        if(getCoinStatus() == 0){
            //发起人的的我的云币原来展示
            validTime = getCountdown();
        }else if(getCoinStatus() == 3){
            //生效时间的时间
            validTime = getStartCountDown();
        }else if (isZhiBoCoin && isSharing()) {
            //已领取的可以分享的endTime
            validTime = getCountdown();
        }
        return validTime;
    }

    /**
     * 有分享币 设置时间
     */
    public void setValidTime(long validTime) {
        // Keeps the same conditions as getValidTime so that a value written here is read back
        // there; e.g. with status 6 and sharing 1, setValidTime(30) sets countdown to 30 and
        // getValidTime then returns 30.
        boolean isZhiBoCoin = ((getCoinStatus() == 5
                || getCoinStatus() == 6));

        // For any status other than 0, 3, 5 or 6, or for 5 and 6 without sharing, the passed value
        // is discarded and no field changes.
        if(getCoinStatus() == 0){
            setCountdown(validTime);
        }else if(getCoinStatus() == 3){
            setStartCountDown(validTime);
        }else if (isZhiBoCoin && isSharing()) {
            setCountdown(validTime);
        }
    }

    /**
     * 是否可以分享
     */
    public boolean isSharing() {
        // Only the value 1 counts as sharing; 0, 2 or any other value gives false.
        return getSharing() == 1;
    }




    /**
     * Defaults to 0 until setMergeViewItemType is called.
     */
    private int mergeViewItemType;

    public void setMergeViewItemType(int mergeViewItemType) {
        this.mergeViewItemType = mergeViewItemType;
    }

    /**
     * Returns the stored view type unchanged, with no check against any set of known types.
     */
    @Override
    public int getItemType() {
        return mergeViewItemType;
    }

}
