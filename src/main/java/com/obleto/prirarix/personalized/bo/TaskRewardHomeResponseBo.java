/*
 * Carries the data for a task-reward home popup. The outer type fixes TaskRewardPopResponseBo's
 * type argument to TaskRewardHomeBo. That bean holds activity fields, popup image addresses, a
 * countdown and two nested popup records, AwardPop and UserDailyRewardPop. Everything is plain
 * state written by setters and read by getters. No method here derives a value or decides which
 * popup to show; needActivityPop, popType and the nullable nested objects are only stored.
 */
package com.obleto.prirarix.personalized.bo;

public class TaskRewardHomeResponseBo extends TaskRewardPopResponseBo<TaskRewardHomeResponseBo.TaskRewardHomeBo> {

    public static class TaskRewardHomeBo {
        /**
         * An int here, whereas TaskRewardByItemShare.DataBean holds activityId as a String, so
         * matching the two needs a conversion.
         */
        private int activityId;
        private String activityName;
        private String dateInfo;
        private String subRewardName;
        private String popImg;

        private String topPopImg;
        private String bottomPopImg;

        /**
         * Defaults to false on a new instance. Nothing in this class links it to popType or to
         * whether awardPop is set.
         */
        private boolean needActivityPop;
        private int popType;

        /**
         * Both nested popups stay null until set, so getAwardPop and getUserDailyRewardPop can
         * return null and callers must check before reading their fields.
         */
        private AwardPop awardPop;
        /**
         * A long with no unit fixed in this class; a new instance holds 0.
         */
        private long countdown;

        private UserDailyRewardPop userDailyRewardPop;

        public int getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public String getSubRewardName() {
            return subRewardName;
        }

        public AwardPop getAwardPop() {
            return awardPop;
        }

        public boolean isNeedActivityPop() {
            return needActivityPop;
        }

        public int getPopType() {
            return popType;
        }

        public String getPopImg() {
            return popImg;
        }

        public long getCountdown() {
            return countdown;
        }

        public String getTopPopImg() {
            return topPopImg;
        }

        public String getBottomPopImg() {
            return bottomPopImg;
        }

        public UserDailyRewardPop getUserDailyRewardPop() {
            return userDailyRewardPop;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setDateInfo(String dateInfo) {
            this.dateInfo = dateInfo;
        }

        public void setNeedActivityPop(boolean needActivityPop) {
            this.needActivityPop = needActivityPop;
        }

        public void setSubRewardName(String subRewardName) {
            this.subRewardName = subRewardName;
        }

        public void setAwardPop(AwardPop awardPop) {
            this.awardPop = awardPop;
        }

        public void setPopImg(String popImg) {
            this.popImg = popImg;
        }

        public void setPopType(int popType) {
            this.popType = popType;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setUserDailyRewardPop(UserDailyRewardPop userDailyRewardPop) {
            this.userDailyRewardPop = userDailyRewardPop;
        }

        /**
         * Award popup record whose money values, rewardAmount, consumptionAmount, maxAward and
         * totalRewardAmount, are Strings passed through as text. Any parsing, arithmetic or
         * formatting is left to whoever reads the bean.
         */
        public static class AwardPop {
            /**
             * Only a stored flag; no method here sets it when the popup is shown.
             */
            private boolean displayed;
            private String activityCycle;
            private String awardDate;
            private String rewardAmount;
            private String consumptionAmount;
            private String maxAward;
            private String headUrl;
            /**
             * rewardId and userId are ints, so values above Integer.MAX_VALUE (2147483647) cannot
             * be held.
             */
            private int rewardId;
            private String nickName;
            private int userId;
            private String totalRewardAmount;

            public boolean isDisplayed() {
                return displayed;
            }

            public String getActivityCycle() {
                return activityCycle;
            }

            public String getAwardDate() {
                return awardDate;
            }

            public String getRewardAmount() {
                return rewardAmount;
            }

            public String getConsumptionAmount() {
                return consumptionAmount;
            }

            public String getMaxAward() {
                return maxAward;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public int getRewardId() {
                return rewardId;
            }

            public String getNickName() {
                return nickName;
            }

            public int getUserId() {
                return userId;
            }

            public String getTotalRewardAmount() {
                return totalRewardAmount;
            }

            public void setDisplayed(boolean displayed) {
                this.displayed = displayed;
            }

            public void setActivityCycle(String activityCycle) {
                this.activityCycle = activityCycle;
            }

            public void setAwardDate(String awardDate) {
                this.awardDate = awardDate;
            }

            public void setRewardAmount(String rewardAmount) {
                this.rewardAmount = rewardAmount;
            }

            public void setConsumptionAmount(String consumptionAmount) {
                this.consumptionAmount = consumptionAmount;
            }

            public void setMaxAward(String maxAward) {
                this.maxAward = maxAward;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public void setRewardId(int rewardId) {
                this.rewardId = rewardId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTotalRewardAmount(String totalRewardAmount) {
                this.totalRewardAmount = totalRewardAmount;
            }
        }

        /**
         * Daily-reward popup that, unlike AwardPop, keeps its amounts as doubles. The same kind of
         * amount therefore arrives as text in one nested class and as a binary floating-point
         * number in the other.
         */
        public static class UserDailyRewardPop {
            private String headUrl;
            private String nickName;
            private String guideText;
            private String totalRewardGuideText;
            /**
             * A double cannot hold most decimal fractions exactly; for example, 0.1 + 0.2 gives
             * 0.30000000000000004. Showing these amounts usually needs explicit rounding or
             * formatting.
             */
            private double totalAward;
            private double rewardAmount;

            public String getHeadUrl() {
                return headUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getGuideText() {
                return guideText;
            }

            public String getTotalRewardGuideText() {
                return totalRewardGuideText;
            }

            public double getTotalAward() {
                return totalAward;
            }

            public double getRewardAmount() {
                return rewardAmount;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setGuideText(String guideText) {
                this.guideText = guideText;
            }

            public void setTotalRewardGuideText(String totalRewardGuideText) {
                this.totalRewardGuideText = totalRewardGuideText;
            }

            public void setTotalAward(double totalAward) {
                this.totalAward = totalAward;
            }

            public void setRewardAmount(double rewardAmount) {
                this.rewardAmount = rewardAmount;
            }
        }
    }
}
