/*
 * Holds the settings for one live lottery: prize name, number of winners, whether following is
 * required, order and fans-type codes, invite count, and two store codes. The constructor sets
 * every field except delaySeconds, and all fields have setters, so an instance can be changed
 * after it is created.
 */
package com.obleto.foundlib.bo;

public class LiveLotteryBo {

    private String prizeName;

    private int peopleNumber;

    private boolean isFollowMe;

    private int isOrder;

    private int fansType;

    private int inviteNumber;

    private String sendStoreCode;

    private String orderStoreCode;

    /**
     * The constructor leaves delaySeconds out, so it stays 0 until setDelaySeconds is called.
     */
    private int delaySeconds;

    /**
     * The parameters put isOrder before fansType, and both are ints. If you swap two arguments at
     * a call site, it still compiles but stores the values in the wrong fields.
     */
    public LiveLotteryBo(String prizeName, int peopleNumber, boolean isFollowMe, int isOrder, int fansType, int inviteNumber, String sendStoreCode, String orderStoreCode) {
        this.prizeName = prizeName;
        this.peopleNumber = peopleNumber;
        this.isFollowMe = isFollowMe;
        this.fansType = fansType;
        this.isOrder = isOrder;
        this.inviteNumber = inviteNumber;
        this.sendStoreCode = sendStoreCode;
        this.orderStoreCode = orderStoreCode;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public int getFansType() {
        return fansType;
    }

    public int getInviteNumber() {
        return inviteNumber;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public String getOrderStoreCode() {
        return orderStoreCode;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getSendStoreCode() {
        return sendStoreCode;
    }

    /**
     * The boolean field isFollowMe is read through isFollowMe() and written through setFollowMe.
     */
    public boolean isFollowMe() {
        return isFollowMe;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setFansType(int fansType) {
        this.fansType = fansType;
    }

    public void setFollowMe(boolean followMe) {
        isFollowMe = followMe;
    }

    public void setInviteNumber(int inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public void setOrderStoreCode(String orderStoreCode) {
        this.orderStoreCode = orderStoreCode;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setSendStoreCode(String sendStoreCode) {
        this.sendStoreCode = sendStoreCode;
    }
}
