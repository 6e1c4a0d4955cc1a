/*
 * Holds the response for an invite-reward view as a single nested DataBean, reached through
 * getData. The bean carries four display labels and two numbers, a year-card count and a reward
 * coin amount. The sample JSON in the comment above gives the key for each field. Every member is
 * a plain get or set, with no derived values or checks.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 邀请D计划会员第一阶段的数据
 *
 */

public class InvitDPlanMemberRewardBo extends BaseYJBo {



    /**
     * data : {"coinWaitActivateText":"金币待激活","inviteCountText":"邀请数量","inviteYearCardNum":1,"myInviteCountText":"我的涂豆量","rewardCoinAmount":15,"rewardRuleText":"邀请奖励"}
     */

    private DataBean data;

    /**
     * Returns null until setData has been called, so callers reading any label must check it
     * first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its six fields match the six
     * keys of the sample: two ints and four strings.
     */
    public static class DataBean {
        /**
         * coinWaitActivateText : 金币待激活
         * inviteCountText : 邀请数量
         * inviteYearCardNum : 1
         * myInviteCountText : 我的涂豆量
         * rewardCoinAmount : 15
         * rewardRuleText : 邀请奖励
         */

        private String coinWaitActivateText;
        private String inviteCountText;
        /**
         * Whole number, 1 in the sample. Unlike the text fields, it reads 0 rather than null when
         * never set.
         */
        private int inviteYearCardNum;
        private String myInviteCountText;
        /**
         * Coin count, 15 in the sample. It is held as an int, while the reward amounts in the
         * sibling invite beans of this package are strings that must be parsed before any
         * arithmetic.
         */
        private int rewardCoinAmount;
        private String rewardRuleText;

        public String getCoinWaitActivateText() {
            return coinWaitActivateText;
        }

        public String getInviteCountText() {
            return inviteCountText;
        }

        public int getInviteYearCardNum() {
            return inviteYearCardNum;
        }

        public String getMyInviteCountText() {
            return myInviteCountText;
        }

        public int getRewardCoinAmount() {
            return rewardCoinAmount;
        }

        public String getRewardRuleText() {
            return rewardRuleText;
        }

        public void setCoinWaitActivateText(String coinWaitActivateText) {
            this.coinWaitActivateText = coinWaitActivateText;
        }

        public void setInviteCountText(String inviteCountText) {
            this.inviteCountText = inviteCountText;
        }

        public void setInviteYearCardNum(int inviteYearCardNum) {
            this.inviteYearCardNum = inviteYearCardNum;
        }

        public void setMyInviteCountText(String myInviteCountText) {
            this.myInviteCountText = myInviteCountText;
        }

        public void setRewardCoinAmount(int rewardCoinAmount) {
            this.rewardCoinAmount = rewardCoinAmount;
        }

        public void setRewardRuleText(String rewardRuleText) {
            this.rewardRuleText = rewardRuleText;
        }
    }
}
