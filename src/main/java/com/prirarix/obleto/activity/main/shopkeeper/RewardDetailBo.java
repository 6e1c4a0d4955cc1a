/*
 * Holds a reward detail response, with the payload in the nested DataBean and the shared status
 * handling inherited from BaseYJBo. RewardListModel.getRewardDetail asks the network layer to
 * parse replies into this type, and RewardListPresenter passes the result to
 * RewardDetailView.loadRewardDetailSuccess2. Plain getters and setters store and return fields as
 * given. The one exception is the ladder list getter, which never returns null.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailBo extends BaseYJBo {

    /**
     * Null when the reply carries no payload. Callers should check it before reading DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields that are never set keep Java defaults: 0 for numbers and null for strings and
     * objects. A missing number therefore cannot be told apart from a real zero.
     */
    public static class DataBean {

        /**
         * Amounts are split across types. commission, currentSales and ladderRewardVal are
         * doubles, while currentRewardVal, currentRewardSum and currentRewarExpression are kept as
         * text and are never parsed in this class.
         */
        private double commission;
        private long lastUpdatedTime;
        private int currentOrderCount;
        private String currentRewardVal;
        /**
         * rewardTarget, rewardCondition, rewardStyle and salesProduced are plain ints. No meaning
         * is assigned to their values in this class.
         */
        private int rewardTarget;
        private int rewardCondition;
        private int rewardStyle;
        private int salesProduced;
        private String rewardInstruction;
        /**
         * Ladder entries and the calendar reuse types nested in CurrentRewardBo, so both screens
         * share one shape for them.
         */
        private List<CurrentRewardBo.RewardLadderBo> rewardLadderList;
        private String issueRewardTip; //发放奖励的底部提示
        private CurrentRewardBo.RewardCalendar rewardCalendar;
        private double currentSales;
        private double ladderRewardVal;
        private String currentRewarExpression;
        private String currentRewardSum;
        private String subTitle;

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public long getLastUpdatedTime() {
            return lastUpdatedTime;
        }

        public void setLastUpdatedTime(long lastUpdatedTime) {
            this.lastUpdatedTime = lastUpdatedTime;
        }

        public int getCurrentOrderCount() {
            return currentOrderCount;
        }

        public void setCurrentOrderCount(int currentOrderCount) {
            this.currentOrderCount = currentOrderCount;
        }

        public String getCurrentRewardVal() {
            return currentRewardVal;
        }

        public void setCurrentRewardVal(String currentRewardVal) {
            this.currentRewardVal = currentRewardVal;
        }

        public int getRewardTarget() {
            return rewardTarget;
        }

        public void setRewardTarget(int rewardTarget) {
            this.rewardTarget = rewardTarget;
        }

        public int getRewardCondition() {
            return rewardCondition;
        }

        public void setRewardCondition(int rewardCondition) {
            this.rewardCondition = rewardCondition;
        }

        public int getRewardStyle() {
            return rewardStyle;
        }

        public void setRewardStyle(int rewardStyle) {
            this.rewardStyle = rewardStyle;
        }

        public int getSalesProduced() {
            return salesProduced;
        }

        public void setSalesProduced(int salesProduced) {
            this.salesProduced = salesProduced;
        }

        public String getRewardInstruction() {
            return rewardInstruction;
        }

        public void setRewardInstruction(String rewardInstruction) {
            this.rewardInstruction = rewardInstruction;
        }

        public List<CurrentRewardBo.RewardLadderBo> getRewardLadderList() {
            // Null and empty both give a fresh empty ArrayList, so callers can iterate without a
            // null check. That new list is not stored, so anything added to it does not reach the
            // bean.
            return CollectionUtils.isEmpty(rewardLadderList) ? new ArrayList<>() : rewardLadderList;
        }

        public void setRewardLadderList(List<CurrentRewardBo.RewardLadderBo> rewardLadderList) {
            // Stored as given. A null here is still safe to read through the getter above.
            this.rewardLadderList = rewardLadderList;
        }

        public String getIssueRewardTip() {
            return issueRewardTip;
        }

        public void setIssueRewardTip(String issueRewardTip) {
            this.issueRewardTip = issueRewardTip;
        }

        public CurrentRewardBo.RewardCalendar getRewardCalendar() {
            return rewardCalendar;
        }

        public void setRewardCalendar(CurrentRewardBo.RewardCalendar rewardCalendar) {
            // No empty fallback here: the getter returns null when no calendar was set.
            this.rewardCalendar = rewardCalendar;
        }

        public double getCurrentSales() {
            return currentSales;
        }

        public void setCurrentSales(double currentSales) {
            this.currentSales = currentSales;
        }

        public double getLadderRewardVal() {
            return ladderRewardVal;
        }

        public void setLadderRewardVal(double ladderRewardVal) {
            this.ladderRewardVal = ladderRewardVal;
        }

        public String getCurrentRewarExpression() {
            return currentRewarExpression;
        }

        public void setCurrentRewarExpression(String currentRewarExpression) {
            this.currentRewarExpression = currentRewarExpression;
        }

        public String getCurrentRewardSum() {
            return currentRewardSum;
        }

        public void setCurrentRewardSum(String currentRewardSum) {
            this.currentRewardSum = currentRewardSum;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

    }
}
