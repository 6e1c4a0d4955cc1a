/*
 * Holds the totals for a user's invitations as a single nested DataBean, reached through getData.
 * The bean has five string fields: an invite-participant flag, a total invite count, a total
 * reward and two label texts, keyed as in the sample above. All are stored and returned unchanged.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 *  Description： 当前邀请了多少个会员得到多少奖励
 *
 */

public class InvitTotalMemberRewardBo extends BaseYJBo {

    /**
     * data : {"isInviteMember":"0","totalInviteCount":"20","totalInviteText":"您总共邀请","totalReward":"15","totalRewardText":""}
     */

    private DataBean data;

    /**
     * Returns null until setData is called, so callers must check it first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested bean whose five fields are all strings, including the two numeric totals.
     */
    public static class DataBean {
        /**
         * isInviteMember : 0 //是否是邀请有奖人,0:是;-1:不是
         * totalInviteCount : 20  //当前邀请的会员数量
         * totalInviteText : 您总共邀请
         * totalReward : 15    //奖励的金币数量
         * totalRewardText :
         */

        private String isInviteMember;
        /**
         * Text such as "20". Parse it before any arithmetic, because string concatenation would
         * otherwise join digits instead of adding them.
         */
        private String totalInviteCount;
        private String totalInviteText;
        private String totalReward;
        /**
         * Empty in the sample, so display code should handle both an empty string and null here.
         */
        private String totalRewardText;

        /**
         * Returns the raw text. Compare it against "0" with equals rather than ==, and treat null
         * as never set.
         */
        public String getIsInviteMember() {
            return isInviteMember;
        }

        public String getTotalInviteCount() {
            return totalInviteCount;
        }

        public String getTotalInviteText() {
            return totalInviteText;
        }

        public String getTotalReward() {
            return totalReward;
        }

        public String getTotalRewardText() {
            return totalRewardText;
        }

        public void setIsInviteMember(String isInviteMember) {
            this.isInviteMember = isInviteMember;
        }

        public void setTotalInviteCount(String totalInviteCount) {
            this.totalInviteCount = totalInviteCount;
        }

        public void setTotalInviteText(String totalInviteText) {
            this.totalInviteText = totalInviteText;
        }

        public void setTotalReward(String totalReward) {
            this.totalReward = totalReward;
        }

        public void setTotalRewardText(String totalRewardText) {
            this.totalRewardText = totalRewardText;
        }
    }
}
