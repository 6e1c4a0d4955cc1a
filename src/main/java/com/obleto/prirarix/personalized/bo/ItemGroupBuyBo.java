/*
 * Serializable holder of group-buy settings for an item: page and target types, group sizes and
 * limits, price bounds, share texts and images, and several int switches. The class is all plain
 * field access. Most fields have a getter and a setter, but some are read-only, and this class
 * never changes those after construction.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * fields changes it, and copies serialized before such a change can't be read after it.
 */
public class ItemGroupBuyBo implements Serializable {
    private int pageType;
    private int targetType;
    private String targetMessage;
    private int groupNum;
    private String simpleName;
    /**
     * The prices are doubles and carry binary rounding, so format or compare them with tolerance
     * rather than testing exact equality.
     */
    private double normalSkuMinSpecPrice;
    private double minDailyItemPrice;
    private double maxDailyItemPrice;
    /**
     * isFloorSwitch, isRedPacket and isShareSwitch are ints, and this class gives no meaning to
     * their values.
     */
    private int isFloorSwitch;
    private int limitGroupedNum;
    private int groupValidTime;
    private int isRedPacket;
    private int resourceConfigureId;
    private int listSortNum;
    private int freeGroupNum;
    private int isShareSwitch;

    /**
     * showCommission starts at 1 and profitTxt starts non-null. Neither has a setter, so their
     * initialisers are the only values this class gives them.
     */
    private int showCommission = 1;
    private String profitTxt = "";

    /**
     * The three share fields, isBombStyle and resourceConfigureId have getters but no setters.
     */
    private String itemShareTitleText;
    private String itemShareSubtitleText;
    private String itemShareImg;
    private int isBombStyle;
    private int activityChannel;

    /**
     * Starts non-null and is read-only here, like profitTxt.
     */
    private String miniAppletGroupShareSwitch = "";

    public int getFreeGroupNum() {
        return freeGroupNum;
    }

    public void setFreeGroupNum(int freeGroupNum) {
        this.freeGroupNum = freeGroupNum;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetMessage() {
        return targetMessage;
    }

    public void setTargetMessage(String targetMessage) {
        this.targetMessage = targetMessage;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public double getNormalSkuMinSpecPrice() {
        return normalSkuMinSpecPrice;
    }

    public void setNormalSkuMinSpecPrice(double normalSkuMinSpecPrice) {
        this.normalSkuMinSpecPrice = normalSkuMinSpecPrice;
    }

    public double getMinDailyItemPrice() {
        return minDailyItemPrice;
    }

    public void setMinDailyItemPrice(double minDailyItemPrice) {
        this.minDailyItemPrice = minDailyItemPrice;
    }

    public double getMaxDailyItemPrice() {
        return maxDailyItemPrice;
    }

    public void setMaxDailyItemPrice(double maxDailyItemPrice) {
        this.maxDailyItemPrice = maxDailyItemPrice;
    }

    public int getIsFloorSwitch() {
        return isFloorSwitch;
    }

    public void setIsFloorSwitch(int isFloorSwitch) {
        this.isFloorSwitch = isFloorSwitch;
    }

    public int getLimitGroupedNum() {
        return limitGroupedNum;
    }

    public void setLimitGroupedNum(int limitGroupedNum) {
        this.limitGroupedNum = limitGroupedNum;
    }

    public int getGroupValidTime() {
        return groupValidTime;
    }

    public void setGroupValidTime(int groupValidTime) {
        this.groupValidTime = groupValidTime;
    }

    public int getIsRedPacket() {
        return isRedPacket;
    }

    public void setIsRedPacket(int isRedPacket) {
        this.isRedPacket = isRedPacket;
    }

    public int getResourceConfigureId() {
        return resourceConfigureId;
    }

    public int getShowCommission() {
        return showCommission;
    }

    public String getProfitTxt() {
        return profitTxt;
    }

    public int getListSortNum() {
        return listSortNum;
    }

    public void setListSortNum(int listSortNum) {
        this.listSortNum = listSortNum;
    }

    public int getIsShareSwitch() {
        return isShareSwitch;
    }

    public void setIsShareSwitch(int isShareSwitch) {
        this.isShareSwitch = isShareSwitch;
    }

    public String getItemShareTitleText() {
        return itemShareTitleText;
    }

    public String getItemShareSubtitleText() {
        return itemShareSubtitleText;
    }

    public String getItemShareImg() {
        return itemShareImg;
    }

    public int getIsBombStyle() {
        return isBombStyle;
    }

    public int getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(int activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getMiniAppletGroupShareSwitch() {
        return miniAppletGroupShareSwitch;
    }
}
