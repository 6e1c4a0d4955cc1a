/*
 * Holds one entry of an invitation ranking: nickname, head image address, live id, consumer id,
 * invitee count, current rank and two tip strings. The class is annotated with NonNullField naming
 * currentRank. currentRank is the only boxed Integer, so it can hold null, while the int fields
 * start at 0.
 */
package com.obleto.foundlib.bo;

import com.prirarix.utils.NonNullField;

import java.io.Serializable;

/**
 * 邀请排行榜
 */
@NonNullField({"currentRank"})
public class InvitationRank implements Serializable {
    private String nickname;
    private String headUrl;
    private int liveId;

    public String getInviteeCount() {
        return inviteeCount;
    }

    public void setInviteeCount(String inviteeCount) {
        this.inviteeCount = inviteeCount;
    }

    // inviteeCount is a String, not a number, so callers can compare or add counts only after
    // parsing it.
    private String inviteeCount;
    private Integer currentRank;
    private String rankTips;
    

    public String getRankTips() {
		return rankTips;
	}

	public void setRankTips(String rankTips) {
		this.rankTips = rankTips;
	}

	private String shareTips;
    private int consumerId;

    // Getters & Setters

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    // The accessors spell NickName with a capital N while the field is nickname, so bean-style
    // lookup sees a nickName property.
    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getShareTips() {
        return shareTips;
    }

    public void setShareTips(String shareTips) {
        this.shareTips = shareTips;
    }

    public Integer getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(Integer currentRank) {
        this.currentRank = currentRank;
    }
}
