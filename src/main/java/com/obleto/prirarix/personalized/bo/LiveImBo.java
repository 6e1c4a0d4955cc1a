package com.obleto.prirarix.personalized.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.live.PasterBaseBo;

import java.util.List;

public class LiveImBo extends BaseYJBo implements MultiItemEntity {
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
    private ItemUpShowEventBo.ItemInfo itemInfo;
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

    /** A line of the message list of the given kind with no text (a notice the list draws itself). */
    public LiveImBo(int itemType) {
        this.itemType = itemType;
    }

    /** A message to the room about the viewer or anchor consumerId (entering, following, sharing). */
    public LiveImBo(int liveId, String consumerId) {
        this.liveId = liveId;
        this.consumerId = consumerId;
    }

    /** A message to the room about the item itemId (shown, explained, taken down). */
    public LiveImBo(int liveId, int itemId) {
        this.liveId = liveId;
        this.itemId = String.valueOf(itemId);
    }

    /** A line of the message list of the given kind, from userName. */
    public LiveImBo(int itemType, String userName, String message) {
        this.itemType = itemType;
        this.userName = userName;
        this.message = message;
    }

    /** A line of the message list of the given kind, from userName; selfSend marks the viewer's own. */
    public LiveImBo(int itemType, String userName, String message, boolean selfSend) {
        this(itemType, userName, message);
        this.selfSend = selfSend;
    }

    /** A system line of the given kind in the room liveId. */
    public LiveImBo(int liveId, int itemType, String message) {
        this.liveId = liveId;
        this.itemType = itemType;
        this.message = message;
    }

    /** A viewer's vote for option voteOptionId of the vote voteId, sent to the anchor anchorId. */
    public LiveImBo(int liveId, String anchorId, int voteId, int voteOptionId) {
        this.liveId = liveId;
        this.consumerId = anchorId;
        this.voteId = voteId;
        this.voteOptionId = voteOptionId;
    }

    /** A chat line: who sent it (senderID), whether its name can be tapped, its place in the list, the sender's level and whether a diamond member. */
    public LiveImBo(int itemType, String userName, String message, String senderID, boolean canClick, int normTextCount, int level, boolean diamondMember) {
        this(itemType, userName, message);
        this.senderID = senderID;
        this.canClick = canClick;
        this.normTextCount = normTextCount;
        this.level = level;
        this.diamondMember = diamondMember ? 1 : 0;
    }

    /** A chat line received from the room: as above, with the sender's rank as the message carries it. */
    public LiveImBo(int itemType, String userName, String message, String senderID, boolean canClick, int normTextCount, String rank, boolean diamondMember) {
        this(itemType, userName, message, senderID, canClick, normTextCount, 0, diamondMember);
        try {
            this.rank = rank == null ? 0 : Integer.parseInt(rank.trim());
        } catch (NumberFormatException e) {
            this.rank = 0;
        }
    }

    /** A link-mic request between the user senderID (nickName, head faceUrl) and the anchor anchorId of the room liveId. */
    public LiveImBo(String senderID, String nickName, int liveId, String anchorId, String faceUrl) {
        this.senderID = senderID;
        this.nickName = nickName;
        this.liveId = liveId;
        this.consumerId = anchorId;
        this.content = faceUrl;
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

    public ItemUpShowEventBo.ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemUpShowEventBo.ItemInfo itemInfo) {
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

    public void setLevel(int level) {
        this.level = level;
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
