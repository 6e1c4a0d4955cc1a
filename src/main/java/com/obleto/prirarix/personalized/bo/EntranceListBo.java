/*
 * Holds the settings of one entry point: jump type and value, resource and store ids, invite
 * images, and invite count and reward texts. It also holds the business type used to decide on
 * activity-state checks. Every field is public and also has a getter and a setter, so callers may
 * use either path with the same effect. No method validates or converts anything.
 */
package com.obleto.prirarix.personalized.bo;

public class EntranceListBo {

    public int jumpType;
    public int resId;
    public String invitePic;
    public String newInvitePic;//邀请好友资格弹窗2.0文案
    public String storeId;
    public String jumpValue;
    /**  检测活动状态用的businessType  0-初始化信息，不需要检测活动状态 ，1-邀请有礼， 2.聚划算 123-通用活动  */
    public int businessType;
    //邀请人数
    public String inviteCount;
    //拉新奖励
    public String inviteReward;
    //奖励区间下限
    public String inviteRewardLower;
    //奖励区间上限
    public String inviteRewardUpper;

    /**
     * An unset businessType reads 0, which its field comment maps to the case where no
     * activity-state check is needed.
     */
    public int getBusinessType() {
        return businessType;
    }

    public String getInviteCount() {
        return inviteCount;
    }

    public String getInvitePic() {
        return invitePic;
    }

    public String getInviteReward() {
        return inviteReward;
    }

    /**
     * The reward bounds are Strings, so comparing or summing them means parsing first. An unset
     * bound is null.
     */
    public String getInviteRewardLower() {
        return inviteRewardLower;
    }

    public String getInviteRewardUpper() {
        return inviteRewardUpper;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getNewInvitePic() {
        return newInvitePic;
    }

    public int getResId() {
        return resId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setInviteCount(String inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setInvitePic(String invitePic) {
        this.invitePic = invitePic;
    }

    public void setInviteReward(String inviteReward) {
        this.inviteReward = inviteReward;
    }

    public void setInviteRewardLower(String inviteRewardLower) {
        this.inviteRewardLower = inviteRewardLower;
    }

    public void setInviteRewardUpper(String inviteRewardUpper) {
        this.inviteRewardUpper = inviteRewardUpper;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public void setNewInvitePic(String newInvitePic) {
        this.newInvitePic = newInvitePic;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
