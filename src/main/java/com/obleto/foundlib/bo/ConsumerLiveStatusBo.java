/*
 * Holds live-room status values as a plain bean: verification step and text, room id and status,
 * recommended item ids, visibility, preview title, time and covers, voting and chat roles,
 * whitelist status, source list and assistant entries. ConsumerLiveStatusResponse carries one as
 * its data field. No method checks or converts anything. Each getter returns the stored value or
 * reference and each setter overwrites it, so the codes in the field notes hold only if whoever
 * fills the object keeps them.
 */
package com.obleto.foundlib.bo;

import java.util.List;

public class ConsumerLiveStatusBo {
    /**
     * 验证状态(0：不需要验证;1:需要验证(弹窗和跳转活体检测页面),2:验证失败 ;3:验证通过,跳转实名认证页面)
     */
    private int verifyStatus;
    /**
     * 验证描述
     */
    private String checkDesc;

    private int liveStatus;
    private int liveId;
    /**
     * setItemIds and getItemIds keep and hand out the same array reference, so writing into the
     * returned array changes this object; null stays null.
     */
    private int[] itemIds;//推荐商品的弹出条件

    /**
     * Stored as a String even though the listed codes are numbers, so readers compare text such as
     * "5" with equals rather than ==, and an unset value is null, not 0.
     */
    private String visibleStatus;//(　5:关注直播可见, 6:仅自己可见　) 可见状，取值范围为5和6
    private String coverUrl;//封面图
    private String anotherCoverUrl;//封面大图
    private String heraldTitle;//预告标题
    private long heraldTime;//预告时间
    private int visibleAuthority;//仅自己可见是否可编辑 5:关注直播在线跟我共享会员权益，保障更多人可见，可编辑 6:申请成为达人，方能编辑
    /**
     * Left unset, this int keeps Java's default 0, which the listed codes read as no voting
     * identity.
     */
    private int voteRole;//投票身份 0 无身份 ，1可以获取投票按钮 ,2显示自己的票数（未点击投票）  ，3显示自己的票数（已点击投票）
    private String headUrl;//达人头像

    private int liveChatRole;//我在直播间权限，当liveChatRole= ２时，表示可回复顾客的留言,取值0,1,2
    private List<LiveSourceEnum> liveSourceList;

    /**
     * 活动白名单 0:不是白名单 1: 不是白名单(判断为本身自己创建的房间)  2:是白名单
     */
    private int liveWhiteStatus;

    @Deprecated
    public AssistantInfo assistantInfo;

    /**
     * Public, so code can replace the list without setAssistantInfos; the getter returns that same
     * list reference.
     */
    public List<AssistantInfo> assistantInfos;

    public String getAnotherCoverUrl() {
        return anotherCoverUrl;
    }

    public AssistantInfo getAssistantInfo() {
        return assistantInfo;
    }

    public List<AssistantInfo> getAssistantInfos() {
        return assistantInfos;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getHeraldTime() {
        return heraldTime;
    }

    public String getHeraldTitle() {
        return heraldTitle;
    }

    public int[] getItemIds() {
        return itemIds;
    }

    public int getLiveChatRole() {
        return liveChatRole;
    }

    public int getLiveId() {
        return liveId;
    }

    public List<LiveSourceEnum> getLiveSourceList() {
        return liveSourceList;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getLiveWhiteStatus() {
        return liveWhiteStatus;
    }

    /**
     * verifyStatus is 0 when never set, which its field note reads as no verification needed; the
     * setter accepts any int.
     */
    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getVisibleAuthority() {
        return visibleAuthority;
    }

    public String getVisibleStatus() {
        return visibleStatus;
    }

    public int getVoteRole() {
        return voteRole;
    }

    public void setAnotherCoverUrl(String anotherCoverUrl) {
        this.anotherCoverUrl = anotherCoverUrl;
    }

    public void setAssistantInfo(AssistantInfo assistantInfo) {
        this.assistantInfo = assistantInfo;
    }

    public void setAssistantInfos(List<AssistantInfo> assistantInfos) {
        this.assistantInfos = assistantInfos;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeraldTime(long heraldTime) {
        this.heraldTime = heraldTime;
    }

    public void setHeraldTitle(String heraldTitle) {
        this.heraldTitle = heraldTitle;
    }

    public void setItemIds(int[] itemIds) {
        this.itemIds = itemIds;
    }

    public void setLiveChatRole(int liveChatRole) {
        this.liveChatRole = liveChatRole;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveSourceList(List<LiveSourceEnum> liveSourceList) {
        this.liveSourceList = liveSourceList;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveWhiteStatus(int liveWhiteStatus) {
        this.liveWhiteStatus = liveWhiteStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVisibleAuthority(int visibleAuthority) {
        this.visibleAuthority = visibleAuthority;
    }

    public void setVisibleStatus(String visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    public void setVoteRole(int voteRole) {
        this.voteRole = voteRole;
    }
}
