/*
 * Models a list of reward campaigns held in data. Each DataBean carries progress counters, reward
 * amounts and rules, plus a RewardCalendar of per-day entries and a list of RewardLadderBo tiers.
 * Two getters do more than return a field: getRewardLadderList sets every tier's cash flag from
 * the campaign's rewardStyle, and getRewardCalendarDetail writes the calendar's today value into
 * every day entry. Both return a new empty list when their list is absent. Calendar year, month
 * and day values are computed from timestamps through DateUtils on each call rather than read from
 * stored fields.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the data list to what BaseYJBo holds.
 */
public class CurrentRewardBo extends BaseYJBo{


    private List<DataBean> data;

    /**
     * Returns null until setData is called; unlike the nested lists, no empty-list fallback is
     * applied here.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * One reward campaign. Per its field comment, rewardStyle 1 is a time-period reward and 2 a
     * ladder reward, and getRewardLadderList turns that value into each tier's cash flag.
     */
    public static class DataBean implements Serializable {

        /**
         * currentItemCount : 0
         * currentOrderCount : 0
         * currentReward :
         * currentRewardVal :
         * currentSales : 0
         * currentSalesStr :
         * lastUpdatedTime : 0
         * ladderRewardVal :
         * maxReward :
         * rewardCondition : 0
         * rewardFlag : 0
         * rewardId : 0
         * rewardInstruction :
         * rewardName :
         * rewardStyle : 0
         * rewardTarget : 0
         * salesProduced : 0
         * subTitle :
         * venueId : 0
         * rewardCalendar : {"beginDate":0,"beginYear":0,"beginMonth":0,"beginDay":0,"today":0,"rewardCalendarDetail":[{"date":0,"year":0,"month":0,"day":0,"dayStatus":0,"rewardVal":"","progress":0}]}
         * rewardLadderList : [{"rewardValue":0,"ladderValue":0,"secondLadder":0,"ladderOrder":0,"rewardCondition":0,"completeSales":false,"completeOrderCount":false,"completed":false,"isCashReward" :false}]
         * currentRewarExpression :奖励表达式
         */
        private String currentRewarExpression;

        /**
         * 按钮文案
         */
        private String buttonName;

        /**
         * 当前商品销量
         */
        private int currentItemCount;
        /**
         *当前订单数量
         */
        private int currentOrderCount;
        /**
         * 当前奖励额
         */
        private String currentReward;
        /**
         * 当前奖励额,单位元
         */
        private int currentRewardVal;

        /**
         * showDetail, rewardDate and saleRewardMoney have getters but no setters here, so code
         * building a DataBean by hand cannot move them from 0 or null.
         */
        private int showDetail;

        public int getShowDetail() {
            return showDetail;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        /**
         * The fractional counterpart of the int currentRewardVal; the two are stored separately,
         * and no code here keeps them in step, so a reward of 12.5 can only be held exactly in
         * this field.
         */
        public double getCurrentRewardValDouble() {
            return currentRewardValDouble;
        }

        public void setCurrentRewardValDouble(double currentRewardValDouble) {
            this.currentRewardValDouble = currentRewardValDouble;
        }

        /**
         * 当前奖励额,单位元
         */
        private double currentRewardValDouble;
        /**
         * 当前累计的销量
         */
        private int currentSales;
        /**
         * 当前累计的销量,格式化之后的
         */
        private String currentSalesStr;
        /**
         * 当前最后一次更新的时间，单位毫秒
         */
        private long lastUpdatedTime;
        /**
         * 达到阶梯销售额之后的金额,单位元
         */
        private double ladderRewardVal;
        /**
         * 最高奖励额
         */
        private double maxReward;
        /**
         * 任务信息
         */
        private RewardCalendar rewardCalendar;

        /**
         * 时间内必须达到销售额或者销售量，0为销售量，1为销售额
         */
        private int rewardCondition;
        /**
         * 是否展示奖励标题：0否(默认)/ 1展示
         */
        private int rewardFlag;
        /**
         * 活动id
         */
        private int rewardId;
        /**
         * 活动规则
         */
        private String rewardInstruction;
        /**
         * 活动多个，名字不同做区分，而不是title
         */
        private String rewardName;
        /**
         * 1：按时间周期奖励,2：阶梯奖励
         */
        private int rewardStyle;
        /**
         * 奖励目标，0为钱，大于0为实物标识
         */
        private int rewardTarget;
        /**
         * 活动期内销售多少带来的奖励
         */
        private String saleRewardMoney;
        /**
         * 更新时已经卖出去的商品
         */
        private int salesProduced;
        /**
         * 活动子标题
         */
        private String subTitle;
        /**
         * 场景Id
         */
        private int venueId;

        private String rewardDate;

        /**
         * 奖励时间
         */
        public String getRewardDate() {
            return rewardDate;
        }

        /**
         * Read it through getRewardLadderList, which rewrites each element's cash flag on every
         * call; reading the field directly skips that step.
         */
        private List<RewardLadderBo> rewardLadderList;

        public String getCurrentRewarExpression() {
            return currentRewarExpression;
        }

        public void setCurrentRewarExpression(String currentRewarExpression) {
            this.currentRewarExpression = currentRewarExpression;
        }

        public int getCurrentItemCount() {
            return currentItemCount;
        }

        public void setCurrentItemCount(int currentItemCount) {
            this.currentItemCount = currentItemCount;
        }

        public int getCurrentOrderCount() {
            return currentOrderCount;
        }

        public void setCurrentOrderCount(int currentOrderCount) {
            this.currentOrderCount = currentOrderCount;
        }

        public String getCurrentReward() {
            return currentReward;
        }

        public void setCurrentReward(String currentReward) {
            this.currentReward = currentReward;
        }

        public int getCurrentRewardVal() {
            return currentRewardVal;
        }

        public void setCurrentRewardVal(int currentRewardVal) {
            this.currentRewardVal = currentRewardVal;
        }

        public int getCurrentSales() {
            return currentSales;
        }

        public void setCurrentSales(int currentSales) {
            this.currentSales = currentSales;
        }

        public String getCurrentSalesStr() {
            return currentSalesStr;
        }

        public void setCurrentSalesStr(String currentSalesStr) {
            this.currentSalesStr = currentSalesStr;
        }

        public long getLastUpdatedTime() {
            return lastUpdatedTime;
        }

        public void setLastUpdatedTime(long lastUpdatedTime) {
            this.lastUpdatedTime = lastUpdatedTime;
        }

        public double getLadderRewardVal() {
            return ladderRewardVal;
        }

        public void setLadderRewardVal(double ladderRewardVal) {
            this.ladderRewardVal = ladderRewardVal;
        }

        public double getMaxReward() {
            return maxReward;
        }

        public void setMaxReward(double maxReward) {
            this.maxReward = maxReward;
        }

        public RewardCalendar getRewardCalendar() {
            return rewardCalendar;
        }

        public void setRewardCalendar(RewardCalendar rewardCalendar) {
            this.rewardCalendar = rewardCalendar;
        }

        public int getRewardCondition() {
            return rewardCondition;
        }

        public void setRewardCondition(int rewardCondition) {
            this.rewardCondition = rewardCondition;
        }

        public int getRewardFlag() {
            return rewardFlag;
        }

        public void setRewardFlag(int rewardFlag) {
            this.rewardFlag = rewardFlag;
        }

        public int getRewardId() {
            return rewardId;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public String getRewardInstruction() {
            return rewardInstruction;
        }

        public void setRewardInstruction(String rewardInstruction) {
            this.rewardInstruction = rewardInstruction;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public int getRewardStyle() {
            return rewardStyle;
        }

        public void setRewardStyle(int rewardStyle) {
            this.rewardStyle = rewardStyle;
        }

        public int getRewardTarget() {
            return rewardTarget;
        }

        public void setRewardTarget(int rewardTarget) {
            this.rewardTarget = rewardTarget;
        }

        public String getSaleRewardMoney() {
            return saleRewardMoney;
        }

        public int getSalesProduced() {
            return salesProduced;
        }

        public void setSalesProduced(int salesProduced) {
            this.salesProduced = salesProduced;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getVenueId() {
            return venueId;
        }

        public void setVenueId(int venueId) {
            this.venueId = venueId;
        }

        /**
         * Sets each tier's isCashReward to rewardStyle == 1 before returning the stored list, so
         * the flag always follows the current style: with rewardStyle 2, every tier reports false
         * even though RewardLadderBo starts at true. The loop writes the private field directly,
         * which is allowed because both classes are nested in CurrentRewardBo. A null element in
         * the list would throw NullPointerException here.
         */
        public List<RewardLadderBo> getRewardLadderList() {
            if(rewardLadderList != null) {
                for (RewardLadderBo bo : rewardLadderList) {
                    bo.isCashReward = getRewardStyle() == 1;
                }
                return rewardLadderList;
            }
            // The fallback list is new on each call and is not stored, so elements added to it are
            // lost on the next call and setRewardLadderList is the only way to keep a list.
            return new ArrayList<>();
        }

        public void setRewardLadderList(List<RewardLadderBo> rewardLadderList) {
            this.rewardLadderList = rewardLadderList;
        }
    }

    /**
     * Calendar of a time-period campaign. beginDate and today are timestamps handed to DateUtils,
     * and the per-day entries are read through getRewardCalendarDetail.
     */
    public static class RewardCalendar implements Serializable {

        /**
         * 活动开始时间
         */
        private long beginDate;

        /**
         * These three fields are declared, but getBeginDay, getBeginMonth and getBeginYear compute
         * their values from beginDate, so anything stored in the fields is never returned.
         */
        private int beginDay;
        private int beginMonth;
        private int beginYear;

        /**
         * 当前时间
         */
        private long today;

        /**
         * 任务详情
         */
        private List<RewardCalendarDetail> rewardCalendarDetail;

        /**
         * The raw timestamp that the three getBegin methods below all derive from on each call.
         */
        public long getBeginDate() {
            return beginDate;
        }

        public int getBeginDay() {
            return DateUtils.getDayOfMonth(getBeginDate());
        }

        public int getBeginMonth() {
            return DateUtils.getMonthOfYear(getBeginDate());
        }

        public int getBeginYear() {
            return DateUtils.getYear(getBeginDate());
        }

        /**
         * Returns the day of month of today. getToday returns the raw timestamp, and
         * RewardCalendarDetail.getCurrentDay also returns a timestamp, not a day number.
         */
        public int getCurrentDay() {
            return DateUtils.getDayOfMonth(today);
        }

        /**
         * Writes today into each detail's currentDay before returning the list, so each entry can
         * compare its own date with the calendar's current time; calling setToday later changes
         * what the next call writes. If CollectionUtils.isNotEmpty rejects the list, a new empty
         * list is returned and not stored.
         */
        public List<RewardCalendarDetail> getRewardCalendarDetail() {
            if(CollectionUtils.isNotEmpty(rewardCalendarDetail)) {
                for (RewardCalendarDetail calendarDetail : rewardCalendarDetail) {
                    calendarDetail.setCurrentDay(getToday());
                }
                return rewardCalendarDetail;
            }
            return new ArrayList<>();
        }

        /**
         * This raw timestamp is written into every detail by getRewardCalendarDetail.
         */
        public long getToday() {
            return today;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public void setRewardCalendarDetail(List<RewardCalendarDetail> rewardCalendarDetail) {
            this.rewardCalendarDetail = rewardCalendarDetail;
        }

        public void setToday(long today) {
            this.today = today;
        }

        /**
         * One calendar day: dayStatus holds one of the TYPE_ constants 1 to 6, date is the day's
         * timestamp, and currentDay is filled by RewardCalendar.getRewardCalendarDetail.
         */
        public static class RewardCalendarDetail implements Serializable{
            private long date;
            /**
             * Holds a timestamp, not a day of month; it equals the owning calendar's today after
             * getRewardCalendarDetail runs, and it stays 0 on a detail read straight from the
             * field.
             */
            private long currentDay;
            /**
             * Expected to hold a TYPE_ constant; setDayStatus accepts any int without checking, so
             * a value such as 7 matches none of them.
             */
            private int dayStatus;

            /**
             * 未达成
             */
            public static final int TYPE_NOT_REACH = 1;
            /**
             * 等待奖励
             */
            public static final int TYPE_WAITING_REWARD = 2;
            /**
             * 已经领取奖励
             */
            public static final int TYPE_REWARDED = 3;
            /**
             * 退回
             */
            public static final int TYPE_RETRACT = 4;
            /**
             *  还没有到当天
             */
            public static final int TYPE_DAY_NOT_REACH = 5;
            /**
             * 错天
             */
            public static final int TYPE_SKIP = 6;

            /**
             * 奖励金额
             */
            private String rewardVal;
            /**
             * 分割比例
             */
            private float progress;
            /**
             * 奖励到账的类型，0为现金，1为秀币
             */
            private boolean isCashReward;

            public long getCurrentDay() {
                return currentDay;
            }

            public void setCurrentDay(long currentDay) {
                this.currentDay = currentDay;
            }

            public long getDate() {
                return date;
            }

            /**
             * Year, month and day are derived from date on each call and not stored, so they
             * follow any later setDate.
             */
            public int getYear(){
                return DateUtils.getYear(getDate());
            }

            public int getMonth(){
                return DateUtils.getMonthOfYear(getDate());
            }

            public int getDay(){
                return DateUtils.getDayOfMonth(getDate());
            }

            public int getDayStatus() {
                return dayStatus;
            }

            /**
             * Unlike RewardLadderBo, nothing in these classes sets this flag automatically; it
             * stays false unless setCashReward is called.
             */
            public boolean isCashReward() {
                return isCashReward;
            }

            public void setCashReward(boolean cashReward) {
                isCashReward = cashReward;
            }

            public void setDayStatus(int dayStatus) {
                this.dayStatus = dayStatus;
            }

            public String getRewardVal() {
                return rewardVal;
            }

            public void setDate(long date) {
                this.date = date;
            }

            public void setRewardVal(String rewardVal) {
                this.rewardVal = rewardVal;
            }

            public float getProgress() {
                return progress;
            }

            public void setProgress(float progress) {
                this.progress = progress;
            }
        }
    }

    /**
     * One tier of a ladder reward. Tiers keep whatever order the list holds; ladderOrder is only
     * stored, and nothing here sorts by it.
     */
    public static class RewardLadderBo implements Serializable{
        private double rewardValue;
        private double ladderValue;
        private int secondLadder;
        private int ladderOrder;
        private int rewardCondition;
        private boolean completeSales;
        private boolean completeOrderCount;
        private boolean completed;
        /**
         * The initial true shows only when the tier is reached without getRewardLadderList;
         * through that getter it is replaced by rewardStyle == 1.
         */
        private boolean isCashReward = true;
        private int availablePosition = 0;

        public int getAvailablePosition() {
            return availablePosition;
        }

        public void setAvailablePosition(int availablePosition) {
            this.availablePosition = availablePosition;
        }

        public boolean isCompleteOrderCount() {
            return completeOrderCount;
        }

        public void setCompleteOrderCount(boolean completeOrderCount) {
            this.completeOrderCount = completeOrderCount;
        }

        public int getLadderOrder() {
            return ladderOrder;
        }

        public double getRewardValue() {
            return rewardValue;
        }

        public double getLadderValue() {
            return ladderValue;
        }

        public int getSecondLadder() {
            return secondLadder;
        }

        public boolean isCompleteSales() {
            return completeSales;
        }

        public boolean isCompleted() {
            return completed;
        }

        /**
         * This tier's own copy of the condition (per DataBean's field comment, 0 for sales count
         * and 1 for sales amount), independent of DataBean's rewardCondition.
         */
        public int getRewardCondition() {
            return rewardCondition;
        }

        public boolean isCashReward() {
            return isCashReward;
        }

        public void setCashReward(boolean cashReward) {
            isCashReward = cashReward;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public void setLadderOrder(int ladderOrder) {
            this.ladderOrder = ladderOrder;
        }

        public void setCompleteSales(boolean completeSales) {
            this.completeSales = completeSales;
        }

        public void setLadderValue(double ladderValue) {
            this.ladderValue = ladderValue;
        }

        public void setRewardCondition(int rewardCondition) {
            this.rewardCondition = rewardCondition;
        }

        public void setRewardValue(double rewardValue) {
            this.rewardValue = rewardValue;
        }

        public void setSecondLadder(int secondLadder) {
            this.secondLadder = secondLadder;
        }
    }
}
