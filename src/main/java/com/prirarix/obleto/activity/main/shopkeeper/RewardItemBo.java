/*
 * Carries the parsed reward-list response as a list of RewardListBo entries plus a count, both
 * with getters and setters. The nested entries have getters only, so nothing in this code changes
 * an entry once it exists.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * Response body of the reward list request (RewardListModel.getRewardList): one page of rewards
 * and the server's total count.
 */
public class RewardItemBo extends BaseYJBo {

    /**
     * Returned as is by getData with no empty-list fallback, so it stays null when the response
     * carries no list.
     */
    private List<RewardListBo> data;
    /**
     * Stays 0 when the response leaves it out, which reads the same as a real count of zero.
     */
    private int totalCount;

    public List<RewardListBo> getData() {
        return data;
    }

    public void setData(List<RewardListBo> data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One reward as EarningExpandAdapter shows it; rewardStatus 1 is a reward about to start.
     */
    public static class RewardListBo {

        private int rewardId;
        private String rewardName;
        private long startTime;
        private long endTime;
        private String maxReward;
        /**
         * Read as a plain int; only the value 1 has a meaning stated for this class.
         */
        private int rewardStatus;
        private int rewardTarget;
        private String saleRewardMoney;
        /**
         * An int as sent by the server, kept without any conversion.
         */
        private int showDetail;

        public int getRewardId() {
            return rewardId;
        }

        public String getRewardName() {
            return rewardName;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getMaxReward() {
            return maxReward;
        }

        public int getRewardStatus() {
            return rewardStatus;
        }

        public int getRewardTarget() {
            return rewardTarget;
        }

        public String getSaleRewardMoney() {
            return saleRewardMoney;
        }

        public int getShowDetail() {
            return showDetail;
        }
    }
}
