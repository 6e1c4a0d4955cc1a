/*
 * Groups the settings of a live award: count, details, board, consumer, delay, invitation and
 * support bonuses, live id, minimum invitations and store code. It has no base class and
 * implements Serializable, so it can be passed whole.
 */
package com.obleto.foundlib.bo;

import java.io.Serializable;
import java.util.List;

public class LiveAwardParamBo implements Serializable{

    private int awardCount;
    /**
     * For serialization to succeed, AwardDetailBo must also be Serializable.
     */
    private List<AwardDetailBo> awardDetailList;
    private int boardId;
    private int consumerId;

    private int delaySeconds;
    /**
     * The bonus fields are boxed Integers, so they can stay null until they are set or filled in.
     * The other ints default to 0.
     */
    private Integer invitationBonus;
    private int liveId;
    private int minInvitationCount;
    private String sendStoreCode;
    private Integer supportBonus;

    public int getAwardCount() {
        return awardCount;
    }

    public List<AwardDetailBo> getAwardDetailList() {
        return awardDetailList;
    }

    public int getBoardId() {
        return boardId;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    /**
     * A null field comes back as 0 rather than throwing during unboxing. Because of this, callers
     * cannot tell "never set" apart from an explicit 0.
     */
    public int getInvitationBonus() {
        return invitationBonus == null ? 0 : invitationBonus;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getMinInvitationCount() {
        return minInvitationCount;
    }

    public String getSendStoreCode() {
        return sendStoreCode;
    }

    /**
     * Follows the same null-to-0 rule as getInvitationBonus.
     */
    public int getSupportBonus() {
        return supportBonus == null ? 0 : supportBonus;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public void setAwardDetailList(List<AwardDetailBo> awardDetailList) {
        this.awardDetailList = awardDetailList;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    /**
     * The setter takes a primitive int, so once a bonus has been set through it, it can never go
     * back to null.
     */
    public void setInvitationBonus(int invitationBonus) {
        this.invitationBonus = invitationBonus;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setMinInvitationCount(int minInvitationCount) {
        this.minInvitationCount = minInvitationCount;
    }

    public void setSendStoreCode(String sendStoreCode) {
        this.sendStoreCode = sendStoreCode;
    }

    public void setSupportBonus(int supportBonus) {
        this.supportBonus = supportBonus;
    }
}
