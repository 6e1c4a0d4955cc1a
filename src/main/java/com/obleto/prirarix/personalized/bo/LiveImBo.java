package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.live.PasterBaseBo;

import java.util.List;

public class LiveImBo extends BaseYJBo {
    private String senderID;
    private String userName;
    private int rank;
    private int diamondMember;
    private int count;
    private int liveId;
    private int duration;
    private List<PasterBaseBo> completePasterBoList;
    private String nickName;
    private String content;
    private int isFocused;
    private String consumerId;
    private String itemId;
    private String itemInfo;
    private int luckyBoxId;
    private int voteId;
    private int voteOptionId;
    private int couponRuleId;
    private long redPacketId;
    private int level;
    private int itemType;
    private String message;
    private int normTextCount;
    private boolean canClick;
    private boolean selfSend;

    public LiveImBo() {
    }

    public String getSenderID() {
        return senderID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getDiamondMember() {
        return diamondMember;
    }

    public void setDiamondMember(int diamondMember) {
        this.diamondMember = diamondMember;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<PasterBaseBo> getCompletePasterBoList() {
        return completePasterBoList;
    }

    public void setCompletePasterBoList(List<PasterBaseBo> completePasterBoList) {
        this.completePasterBoList = completePasterBoList;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public int getLuckyBoxId() {
        return luckyBoxId;
    }

    public void setLuckyBoxId(int luckyBoxId) {
        this.luckyBoxId = luckyBoxId;
    }

    public int getVoteId() {
        return voteId;
    }

    public int getVoteOptionId() {
        return voteOptionId;
    }

    public int getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(int couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public long getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getLevel() {
        return level;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public int getNormTextCount() {
        return normTextCount;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public boolean isSelfSend() {
        return selfSend;
    }
}
