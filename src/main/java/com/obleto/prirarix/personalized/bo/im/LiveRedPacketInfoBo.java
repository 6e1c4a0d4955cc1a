/*
 * Holds the state of one red packet sent in a live room: the anchor and live ids, the amount,
 * count and draw condition, the start and draw times, the type, and the current user's rush state
 * and result. It is used as the redPacketInfo payload of ImRedPackageBo. Implementing Serializable
 * lets the whole object, with its nested log info, be written through Java serialization.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.personalized.bo.live.RedPacketLogInfoBo;

import java.io.Serializable;

/**
 *  直播间发的红包
 */
public class LiveRedPacketInfoBo implements Serializable{

    /**
     * An int, while redPacketId is a long, so the ids cannot be swapped between fields without a
     * cast.
     */
    private int anchorConsumerId;
    /**
     * Read through isHasRushed, yet Gson maps the field by name, so its JSON key is hasRushed.
     */
    private boolean hasRushed;              //用户是否已经开奖
    private int liveId;
    /**
     * A double, so amounts are binary floating point values, and sums of several such amounts may
     * not come out exact.
     */
    private double redPacketAmount;         //红包总额(元)
    private String redPacketDrawCondition;  //开奖条件
    private int redPacketDrawPeople;
    /**
     * Stored as a long with no unit given here, so code comparing it with redPacketStartTime must
     * use the same clock and unit.
     */
    private long redPacketEndTime;          //开奖时间
    private long redPacketId;
    /**
     * Written out by Java serialization along with this object, so RedPacketLogInfoBo must be
     * serializable whenever this field is non-null.
     */
    private RedPacketLogInfoBo redPacketLogInfo;
    private int redPacketNum;               //红包个数
    private long redPacketStartTime;        //抢红包开始时间
    /**
     * Any other int value is kept as it is, with no check.
     */
    private int redPacketType;              //红包类型 0全平台红包，1私域红包(赠送给某个人的红包)
    /**
     * Null until set or filled from input.
     */
    private String rushResult;              //红包抢红包结果

    public int getAnchorConsumerId() {
        return anchorConsumerId;
    }

    public int getLiveId() {
        return liveId;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public String getRedPacketDrawCondition() {
        return redPacketDrawCondition;
    }

    public int getRedPacketDrawPeople() {
        return redPacketDrawPeople;
    }

    public long getRedPacketEndTime() {
        return redPacketEndTime;
    }

    public long getRedPacketId() {
        return redPacketId;
    }

    public RedPacketLogInfoBo  getRedPacketLogInfo() {
        return redPacketLogInfo;
    }

    public int getRedPacketNum() {
        return redPacketNum;
    }

    public long getRedPacketStartTime() {
        return redPacketStartTime;
    }

    public int getRedPacketType() {
        return redPacketType;
    }

    public String getRushResult() {
        return rushResult;
    }

    public boolean isHasRushed() {
        return hasRushed;
    }

    public void setAnchorConsumerId(int anchorConsumerId) {
        this.anchorConsumerId = anchorConsumerId;
    }

    public void setHasRushed(boolean hasRushed) {
        this.hasRushed = hasRushed;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public void setRedPacketDrawCondition(String redPacketDrawCondition) {
        this.redPacketDrawCondition = redPacketDrawCondition;
    }

    public void setRedPacketDrawPeople(int redPacketDrawPeople) {
        this.redPacketDrawPeople = redPacketDrawPeople;
    }

    public void setRedPacketEndTime(long redPacketEndTime) {
        this.redPacketEndTime = redPacketEndTime;
    }

    public void setRedPacketId(long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setRedPacketLogInfo(RedPacketLogInfoBo redPacketLogInfo) {
        this.redPacketLogInfo = redPacketLogInfo;
    }

    public void setRedPacketNum(int redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public void setRedPacketStartTime(long redPacketStartTime) {
        this.redPacketStartTime = redPacketStartTime;
    }

    public void setRedPacketType(int redPacketType) {
        this.redPacketType = redPacketType;
    }

    public void setRushResult(String rushResult) {
        this.rushResult = rushResult;
    }
}
