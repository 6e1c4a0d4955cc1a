/*
 * Records one award given to a live-stream audience member: the audience and streamer consumer
 * ids, the live id, the award id, the award time and count, and the member's avatar and nickname.
 * It is Serializable and carries no logic beyond its accessors.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveAwardAudienceBo implements Serializable {

    /**
     * Ids are ints and read as 0 until a setter runs.
     */
    private int audienceConsumerId;

    private int awardId;

    /**
     * awardTime is a long and awardTimes is an int count; the names differ by one letter, so check
     * which one a caller means.
     */
    private long awardTime;

    private int awardTimes;

    private String headImg;

    private int liveConsumerId;

    private int liveId;

    private String nickName;

    public int getAudienceConsumerId() {
        return audienceConsumerId;
    }

    public int getAwardId() {
        return awardId;
    }

    public long getAwardTime() {
        return awardTime;
    }

    public int getAwardTimes() {
        return awardTimes;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getLiveConsumerId() {
        return liveConsumerId;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAudienceConsumerId(int audienceConsumerId) {
        this.audienceConsumerId = audienceConsumerId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setAwardTime(long awardTime) {
        this.awardTime = awardTime;
    }

    public void setAwardTimes(int awardTimes) {
        this.awardTimes = awardTimes;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLiveConsumerId(int liveConsumerId) {
        this.liveConsumerId = liveConsumerId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
