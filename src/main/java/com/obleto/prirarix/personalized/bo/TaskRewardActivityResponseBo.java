/*
 * Holds the data for a task-reward activity popup. The outer type only passes the nested
 * TaskRewardActivityBo as the type argument of TaskRewardPopResponseBo. That bean carries activity
 * text, numeric ids and totals, plus a list of ProgressLadderListBean rungs, one per ladder step.
 * Values go in through setters and come out through getters. Three methods derive a value instead
 * of returning a field: getFloatTagString formats the order money, isConsumeReward tests
 * ladderTarget and isPlanA tests planId, each reading whatever the setters last stored.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.StringUtils;

import java.util.List;

/**
 * The outer class adds no members of its own; its one effect is fixing TaskRewardPopResponseBo's
 * type argument to TaskRewardActivityBo.
 */
public class TaskRewardActivityResponseBo extends TaskRewardPopResponseBo<TaskRewardActivityResponseBo.TaskRewardActivityBo> {

    /**
     * Has only the default constructor, so a new instance holds null strings and list, zero ints
     * and false for highestLadderComplete until the setters run.
     */
    public static class TaskRewardActivityBo {

        private String activityName;
        private String buttonInfo;
        private String dateInfo;
        private String guideInfo;
        /**
         * Read by isConsumeReward, where only the value 1 counts; the default 0 makes that method
         * return false.
         */
        private int ladderTarget;
        /**
         * Read by isPlanA, which treats 1 as plan A and every other value, including the default
         * 0, as plan B.
         */
        private int planId;
        private int popId;
        private int popType;
        private int rewardCondition;
        private int rewardStatus;
        private String subRewardName;
        private String tipsInfo;
        private int totalAward;
        private int totalItemCount;
        private int totalLadderAward;
        /**
         * Kept as text; getFloatTagString prefixes it with " ¥" exactly as stored, with no parsing
         * or rounding.
         */
        private String totalOrderMoney;
        private int totalOrderNum;
        private int venueId;
        private boolean highestLadderComplete;

        /**
         * Null until setProgressLadderList runs, so callers must null-check before iterating. The
         * setter stores the caller's list reference, so later changes to that list show through
         * here.
         */
        private List<ProgressLadderListBean> progressLadderList;

        public String getActivityName() {
            return activityName;
        }

        public String getButtonInfo() {
            return buttonInfo;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public String getGuideInfo() {
            return guideInfo;
        }

        public int getPlanId() {
            return planId;
        }

        public int getPopId() {
            return popId;
        }

        public int getPopType() {
            return popType;
        }

        public int getLadderTarget() {
            return ladderTarget;
        }

        public int getRewardCondition() {
            return rewardCondition;
        }

        public int getRewardStatus() {
            return rewardStatus;
        }

        public String getSubRewardName() {
            return subRewardName;
        }

        public String getTipsInfo() {
            return tipsInfo;
        }

        public int getTotalAward() {
            return totalAward;
        }

        public int getTotalItemCount() {
            return totalItemCount;
        }

        public int getTotalLadderAward() {
            return totalLadderAward;
        }

        public String getTotalOrderMoney() {
            return totalOrderMoney;
        }

        public int getTotalOrderNum() {
            return totalOrderNum;
        }

        public int getVenueId() {
            return venueId;
        }

        public boolean isHighestLadderComplete() {
            return highestLadderComplete;
        }

        public String getFloatTagString() {
            // Concatenation binds tighter than ?:, so the else branch is "" + " ¥0", which is just
            // " ¥0". For example, a money string "25.80" that isNotEmptyObject accepts gives "
            // ¥25.80", and one it rejects gives " ¥0"; both results start with a space.
            return StringUtils.isNotEmptyObject(getTotalOrderMoney()) ? " ¥" + getTotalOrderMoney() : "" + " ¥0";
        }

        public boolean isConsumeReward() {
            // Exact int comparison with no range check: ladderTarget 1 gives true, while 0 or 2
            // gives false.
            return getLadderTarget() == 1;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setButtonInfo(String buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        public void setDateInfo(String dateInfo) {
            this.dateInfo = dateInfo;
        }

        public void setGuideInfo(String guideInfo) {
            this.guideInfo = guideInfo;
        }

        public void setHighestLadderComplete(boolean highestLadderComplete) {
            this.highestLadderComplete = highestLadderComplete;
        }

        public void setLadderTarget(int ladderTarget) {
            this.ladderTarget = ladderTarget;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setPopId(int popId) {
            this.popId = popId;
        }

        public void setPopType(int popType) {
            this.popType = popType;
        }

        public void setRewardCondition(int rewardCondition) {
            this.rewardCondition = rewardCondition;
        }

        public void setSubRewardName(String subRewardName) {
            this.subRewardName = subRewardName;
        }

        public void setTipsInfo(String tipsInfo) {
            this.tipsInfo = tipsInfo;
        }

        public void setTotalAward(int totalAward) {
            this.totalAward = totalAward;
        }

        public void setTotalItemCount(int totalItemCount) {
            this.totalItemCount = totalItemCount;
        }

        public void setTotalLadderAward(int totalLadderAward) {
            this.totalLadderAward = totalLadderAward;
        }

        public void setTotalOrderMoney(String totalOrderMoney) {
            this.totalOrderMoney = totalOrderMoney;
        }

        public void setTotalOrderNum(int totalOrderNum) {
            this.totalOrderNum = totalOrderNum;
        }

        public void setVenueId(int venueId) {
            this.venueId = venueId;
        }

        /** Plan 1 (A) lays the ladder out as pages; any other plan as a progress line (B). */
        public boolean isPlanA() {
            return planId == 1;
        }

        public List<ProgressLadderListBean> getProgressLadderList() {
            return progressLadderList;
        }

        public void setProgressLadderList(List<ProgressLadderListBean> progressLadderList) {
            this.progressLadderList = progressLadderList;
        }

        /**
         * One rung of the task ladder. With only a default constructor, every flag starts false,
         * every int 0 and every String null.
         */
        public static class ProgressLadderListBean {

            private boolean ash;
            private boolean complete;

            private String award;
            private String completeTips;
            private String issueDate;
            private String ladderTips;
            /**
             * maxLevel and currentLevel are independent ints with no check tying them, so
             * currentLevel may be set above maxLevel.
             */
            private int maxLevel;
            /**
             * orderValue is an int while salesValue is a String, so the two progress measures need
             * different handling when compared or shown.
             */
            private int orderValue;
            private String progressDesc;
            private String progressDetail;
            private String salesValue;
            private boolean unlock;
            /**
             * complete, completeOrderCount and completeSales are stored separately; nothing here
             * derives complete from the other two, so each must be set on its own.
             */
            private boolean completeOrderCount;
            private boolean completeSales;
            /**
             * This level number is distinct from the isCurrentLevel flag below, yet both are
             * written by a method named setCurrentLevel, told apart only by parameter type.
             */
            private int currentLevel;
            private boolean isCurrentLevel;          // 是否是当前所在任务阶梯
            private boolean isReachTopLevel;         // 是否达到最高阶梯

            private boolean isUnReachLevel;         // 任务是否有未达成的

            public boolean isAsh() {
                return ash;
            }

            public boolean isComplete() {
                return complete;
            }

            public String getAward() {
                return award;
            }

            public String getCompleteTips() {
                return completeTips;
            }

            public int getCurrentLevel() {
                return currentLevel;
            }

            public String getIssueDate() {
                return issueDate;
            }

            public String getLadderTips() {
                return ladderTips;
            }

            public int getMaxLevel() {
                return maxLevel;
            }

            public int getOrderValue() {
                return orderValue;
            }

            public String getProgressDesc() {
                return progressDesc;
            }

            public String getProgressDetail() {
                return progressDetail;
            }

            public String getSalesValue() {
                return salesValue;
            }

            public boolean isUnlock() {
                return unlock;
            }

            public boolean isCompleteOrderCount() {
                return completeOrderCount;
            }

            public boolean isCompleteSales() {
                return completeSales;
            }

            /**
             * Returns the boolean flag; the int level comes from getCurrentLevel instead.
             */
            public boolean isCurrentLevel() {
                return isCurrentLevel;
            }

            public boolean isReachTopLevel() {
                return isReachTopLevel;
            }

            public boolean isUnReachLevel() {
                return isUnReachLevel;
            }

            public void setAsh(boolean ash) {
                this.ash = ash;
            }

            public void setComplete(boolean complete) {
                this.complete = complete;
            }

            public void setAward(String award) {
                this.award = award;
            }

            public void setCompleteTips(String completeTips) {
                this.completeTips = completeTips;
            }

            public void setCurrentLevel(int currentLevel) {
                this.currentLevel = currentLevel;
            }

            public void setIssueDate(String issueDate) {
                this.issueDate = issueDate;
            }

            public void setLadderTips(String ladderTips) {
                this.ladderTips = ladderTips;
            }

            public void setMaxLevel(int maxLevel) {
                this.maxLevel = maxLevel;
            }

            public void setOrderValue(int orderValue) {
                this.orderValue = orderValue;
            }

            public void setProgressDesc(String progressDesc) {
                this.progressDesc = progressDesc;
            }

            public void setProgressDetail(String progressDetail) {
                this.progressDetail = progressDetail;
            }

            public void setSalesValue(String salesValue) {
                this.salesValue = salesValue;
            }

            public void setUnlock(boolean unlock) {
                this.unlock = unlock;
            }

            public void setCompleteOrderCount(boolean completeOrderCount) {
                this.completeOrderCount = completeOrderCount;
            }

            public void setCompleteSales(boolean completeSales) {
                this.completeSales = completeSales;
            }

            /**
             * Java chooses between this overload and setCurrentLevel(int) by argument type.
             * setCurrentLevel(true) sets the flag and setCurrentLevel(2) sets the number; an
             * Integer argument unboxes to the int overload.
             */
            public void setCurrentLevel(boolean currentLevel) {
                isCurrentLevel = currentLevel;
            }

            /**
             * Under JavaBeans naming, this setter and isReachTopLevel form the property
             * reachTopLevel, while the field is named isReachTopLevel. Tools that map by field
             * name and tools that map by property name therefore see different keys;
             * setUnReachLevel works the same way.
             */
            public void setReachTopLevel(boolean reachTopLevel) {
                isReachTopLevel = reachTopLevel;
            }

            public void setUnReachLevel(boolean unReachLevel) {
                isUnReachLevel = unReachLevel;
            }
        }
    }
}
