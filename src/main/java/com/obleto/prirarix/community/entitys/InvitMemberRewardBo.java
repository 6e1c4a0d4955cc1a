/*
 * Holds the response for a member invite-reward view as a single nested DataBean, reached through
 * getData. All twelve of the bean's fields are strings that match the keys of the sample JSON
 * above. These include the member invite count and the reward, which are numbers in content but
 * text in type. Nothing is computed, so any numeric use means parsing on the caller's side.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 *  Description： 邀请白金会员第一阶段奖励数据
 *
 */

public class InvitMemberRewardBo extends BaseYJBo {

    /**
     * data : {"friendRewardLowerText":"好友最低","friendRewardText":"好友奖励","friendRewardUpperText":"好友最高","inviteCountText":"邀请数量","memberInviteCount":"20","memberInviteReward":"20","memberInviteText":"会员邀请","myInviteCountText":"我的邀请榜","ownRewardCoinText":"我的奖励","ownRewardLowerText":"我的最低","ownRewardUpperText":"我的最高","rewardRuleText":"邀请奖励"}
     */

    private DataBean data;

    /**
     * Returns null until setData is called, so callers must check it before reading any label.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested bean with twelve string fields. Every one of them reads null when never set;
     * no field here defaults to an empty string.
     */
    public static class DataBean {
        /**
         * friendRewardLowerText : 好友最低
         * friendRewardText : 好友奖励
         * friendRewardUpperText : 好友最高
         * inviteCountText : 邀请数量
         * memberInviteCount : 20
         * memberInviteReward : 20
         * memberInviteText : 会员邀请
         * myInviteCountText : 我的邀请榜
         * ownRewardCoinText : 我的奖励
         * ownRewardLowerText : 我的最低
         * ownRewardUpperText : 我的最高
         * rewardRuleText : 邀请奖励
         */

        private String friendRewardLowerText;
        /**
         * The friend reward text and its lower and upper variants are independent strings. Nothing
         * here combines them or checks them against each other.
         */
        private String friendRewardText;
        private String friendRewardUpperText;
        private String inviteCountText;
        /**
         * Text holding a count, "20" in the sample. Parse it before comparing or adding, because
         * comparing strings orders "100" before "20".
         */
        private String memberInviteCount;
        /**
         * Also text, "20" in the sample. Integer.parseInt throws on null or on non-digit content,
         * so guard that call.
         */
        private String memberInviteReward;
        private String memberInviteText;
        private String myInviteCountText;
        /**
         * Uses Coin in its name, while the matching field in the dark-horse reward bean uses Cash.
         * Accessor names therefore differ between the two beans.
         */
        private String ownRewardCoinText;
        private String ownRewardLowerText;
        private String ownRewardUpperText;
        private String rewardRuleText;

        public String getFriendRewardLowerText() {
            return friendRewardLowerText;
        }

        public String getFriendRewardText() {
            return friendRewardText;
        }

        public String getFriendRewardUpperText() {
            return friendRewardUpperText;
        }

        public String getInviteCountText() {
            return inviteCountText;
        }

        /**
         * Returns the stored text unchanged. Zero padding or whitespace, if present, is kept as it
         * is.
         */
        public String getMemberInviteCount() {
            return memberInviteCount;
        }

        public String getMemberInviteReward() {
            return memberInviteReward;
        }

        public String getMemberInviteText() {
            return memberInviteText;
        }

        public String getMyInviteCountText() {
            return myInviteCountText;
        }

        public String getOwnRewardCoinText() {
            return ownRewardCoinText;
        }

        public String getOwnRewardLowerText() {
            return ownRewardLowerText;
        }

        public String getOwnRewardUpperText() {
            return ownRewardUpperText;
        }

        public String getRewardRuleText() {
            return rewardRuleText;
        }

        public void setFriendRewardLowerText(String friendRewardLowerText) {
            this.friendRewardLowerText = friendRewardLowerText;
        }

        public void setFriendRewardText(String friendRewardText) {
            this.friendRewardText = friendRewardText;
        }

        public void setFriendRewardUpperText(String friendRewardUpperText) {
            this.friendRewardUpperText = friendRewardUpperText;
        }

        public void setInviteCountText(String inviteCountText) {
            this.inviteCountText = inviteCountText;
        }

        public void setMemberInviteCount(String memberInviteCount) {
            this.memberInviteCount = memberInviteCount;
        }

        public void setMemberInviteReward(String memberInviteReward) {
            this.memberInviteReward = memberInviteReward;
        }

        public void setMemberInviteText(String memberInviteText) {
            this.memberInviteText = memberInviteText;
        }

        public void setMyInviteCountText(String myInviteCountText) {
            this.myInviteCountText = myInviteCountText;
        }

        public void setOwnRewardCoinText(String ownRewardCoinText) {
            this.ownRewardCoinText = ownRewardCoinText;
        }

        public void setOwnRewardLowerText(String ownRewardLowerText) {
            this.ownRewardLowerText = ownRewardLowerText;
        }

        public void setOwnRewardUpperText(String ownRewardUpperText) {
            this.ownRewardUpperText = ownRewardUpperText;
        }

        public void setRewardRuleText(String rewardRuleText) {
            this.rewardRuleText = rewardRuleText;
        }
    }
}
