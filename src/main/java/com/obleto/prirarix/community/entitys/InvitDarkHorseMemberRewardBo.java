/*
 * Holds the response for a second invite-reward view as a single nested DataBean, reached through
 * getData. The bean carries many display labels, an invite count, a reward amount kept as text, a
 * weekly invite count and a header-close flag. Thirteen of its fields match the keys of the sample
 * JSON above. The weekly count and the close flag are extra fields not present in that sample. All
 * access is plain get and set, with nothing computed or validated.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 邀请暗黑会员奖励信息
 *
 */

public class InvitDarkHorseMemberRewardBo extends BaseYJBo {

    /**
     * data : {"assistantInviteText":"助理邀请","assistantRewardText":"助理奖励","friendRewardLowerText":"好友最低","friendRewardText":"好友奖励","friendRewardUpperText":"好友最高","inviteCountText":"邀请数量","inviteNum":20,"myInviteCountText":"我的邀请榜","ownRewardCashText":"我的奖励","ownRewardLowerText":"我的最低","ownRewardUpperText":"我的最高","rewardAmount":"59","rewardRuleText":"邀请奖励"}
     */

    private DataBean data;

    /**
     * Returns null until setData is called. Every label lookup therefore needs a null check on
     * this result first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested bean with fifteen private fields. The getters and setters are listed in
     * alphabetical order, not in the order of the fields, so the two extra fields sit among the
     * others.
     */
    public static class DataBean {
        /**
         * assistantInviteText : 助理邀请
         * assistantRewardText : 助理奖励
         * friendRewardLowerText : 好友最低
         * friendRewardText : 好友奖励
         * friendRewardUpperText : 好友最高
         * inviteCountText : 邀请数量
         * inviteNum : 20
         * myInviteCountText : 我的邀请榜
         * ownRewardCashText : 我的奖励
         * ownRewardLowerText : 我的最低
         * ownRewardUpperText : 我的最高
         * rewardAmount : 59
         * rewardRuleText : 邀请奖励
         */

        private String assistantInviteText;
        /**
         * Each text field is a separate string that may be null. Nothing here joins the friend or
         * own lower, plain and upper texts into a single line, so callers assemble them.
         */
        private String assistantRewardText;
        private String friendRewardLowerText;
        private String friendRewardText;
        private String friendRewardUpperText;
        private String inviteCountText;
        /**
         * Whole number, 20 in the sample. It defaults to 0 when never set, so 0 cannot be told
         * apart from a missing value.
         */
        private int inviteNum;
        private String myInviteCountText;
        /**
         * Named with Cash, while the matching field in the other member-reward bean of this
         * package is named with Coin. Code shared between the two beans cannot use one accessor
         * name for both.
         */
        private String ownRewardCashText;
        private String ownRewardLowerText;
        private String ownRewardUpperText;
        /**
         * Kept as a string, "59" in the sample, although it holds a number. Integer.parseInt on it
         * throws for null or non-digit text, so callers doing math must guard that call.
         */
        private String rewardAmount;
        private String rewardRuleText;

        /**
         * Absent from the sample, so it stays 0 unless setThisWeekInviteNum is called.
         */
        private int thisWeekInviteNum;
        /**
         * An unset instance reads 0, which is the "no" value. Values other than 0 and 1 match
         * neither meaning, and nothing here restricts them.
         */
        private int closeStatus;//是否关闭头部：1是，0否

        public String getAssistantInviteText() {
            return assistantInviteText;
        }

        public String getAssistantRewardText() {
            return assistantRewardText;
        }

        public int getCloseStatus() {
            return closeStatus;
        }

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

        public int getInviteNum() {
            return inviteNum;
        }

        public String getMyInviteCountText() {
            return myInviteCountText;
        }

        public String getOwnRewardCashText() {
            return ownRewardCashText;
        }

        public String getOwnRewardLowerText() {
            return ownRewardLowerText;
        }

        public String getOwnRewardUpperText() {
            return ownRewardUpperText;
        }

        /**
         * Returns the raw text, for example "59", with no parsing or formatting applied.
         */
        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardRuleText() {
            return rewardRuleText;
        }

        public int getThisWeekInviteNum() {
            return thisWeekInviteNum;
        }

        public void setAssistantInviteText(String assistantInviteText) {
            this.assistantInviteText = assistantInviteText;
        }

        public void setAssistantRewardText(String assistantRewardText) {
            this.assistantRewardText = assistantRewardText;
        }

        public void setCloseStatus(int closeStatus) {
            this.closeStatus = closeStatus;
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

        public void setInviteNum(int inviteNum) {
            this.inviteNum = inviteNum;
        }

        public void setMyInviteCountText(String myInviteCountText) {
            this.myInviteCountText = myInviteCountText;
        }

        public void setOwnRewardCashText(String ownRewardCashText) {
            this.ownRewardCashText = ownRewardCashText;
        }

        public void setOwnRewardLowerText(String ownRewardLowerText) {
            this.ownRewardLowerText = ownRewardLowerText;
        }

        public void setOwnRewardUpperText(String ownRewardUpperText) {
            this.ownRewardUpperText = ownRewardUpperText;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setRewardRuleText(String rewardRuleText) {
            this.rewardRuleText = rewardRuleText;
        }

        /**
         * A plain store with no range check, so negative counts are kept as given.
         */
        public void setThisWeekInviteNum(int thisWeekInviteNum) {
            this.thisWeekInviteNum = thisWeekInviteNum;
        }
    }
}
