/*
 * Holds the data shown for a multi-task activity in the task center: a header (name, reward note,
 * order and reward totals, update time), a list of tasks that each carry their own checklist, and
 * per-day calendar entries. Nested classes carry the task and calendar rows. The class only stores
 * values and formats the update time. Callers fill it through the setters and read it back through
 * the getters. Its int codes are plain constants, and no setter checks them.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.DateUtils;

import java.util.List;

/**
 * 活动中心多任务测试数据
 */
public class TestMultiTaskBo extends TaskCenterBo {

    /**
     * Display text, kept as a plain string.
     */
    private String taskName; // 任务名字
    private String taskRewardRemark; // 奖励说明
    /**
     * An order count; unlike the string reward amounts in the nested rows, it is an int.
     */
    private int totalOrders; // 完成下单数
    private int totalReward; // 可获得奖励
    /**
     * May be null until set, because the getters return the stored reference as it is.
     */
    private List<MultiTaskDetail> taskDetailList; // 任务列表
    private List<MultiTaskCalendarDetail> calendarData; //任务日历的补贴数据
    /**
     * A raw timestamp; getUpdateTimeStr formats it on demand.
     */
    private long updateTimeStamp; //任务更新时间
    /**
     * Starts collapsed (false). The bean-style accessors are isCalendarExpand/setCalendarExpand,
     * so the property name drops the "is" prefix.
     */
    private boolean isCalendarExpand = false; //是否展开查看日历

    /**
     * The ORDER_* codes are plain ints. Nothing in this class ties orderOpenStatus to them or
     * rejects other values.
     */
    public static final int ORDER_NOT_OPEN_YET = 1;
    public static final int ORDER_NOT_OPEN_TODAY = 2;
    public static final int ORDER_OPEN = 3;

    private int orderOpenStatus;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskRewardRemark() {
        return taskRewardRemark;
    }

    public void setTaskRewardRemark(String taskRewardRemark) {
        this.taskRewardRemark = taskRewardRemark;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(int totalReward) {
        this.totalReward = totalReward;
    }

    public List<MultiTaskDetail> getTaskDetailList() {
        return taskDetailList;
    }

    public void setTaskDetailList(List<MultiTaskDetail> taskDetailList) {
        this.taskDetailList = taskDetailList;
    }

    public List<MultiTaskCalendarDetail> getCalendarData() {
        return calendarData;
    }

    public void setCalendarData(List<MultiTaskCalendarDetail> calendarData) {
        this.calendarData = calendarData;
    }


    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    /**
     * The string is rebuilt on every call rather than cached, so it always follows the latest
     * setUpdateTimeStamp value.
     */
    public String getUpdateTimeStr(){
        return DateUtils.formatTime(getUpdateTimeStamp());
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public boolean isCalendarExpand() {
        return isCalendarExpand;
    }

    public void setCalendarExpand(boolean calendarExpand) {
        isCalendarExpand = calendarExpand;
    }


    /**
     * One task row. completeStatus is a single flag for the whole task, and taskDetailLists holds
     * the individual steps, each with its own isFinish flag. The two are stored independently and
     * are not derived from each other.
     */
    public static class MultiTaskDetail {

        private String taskDetailName; // 任务名字
        /**
         * The amount is kept as text, so it is shown as it arrives and is not summed here.
         */
        private String rewardMoney; // 奖励金额
        private boolean completeStatus; // 是否完成
        private List<MultiTaskDetailList> taskDetailLists; // 任务列表

        /**
         * A single checklist step: a description plus a finished flag.
         */
        public static class MultiTaskDetailList{
            private String taskDetailDesc; // 任务说明
            private boolean isFinish; // 完成状态

            public String getTaskDetailDesc() {
                return taskDetailDesc;
            }

            public void setTaskDetailDesc(String taskDetailDesc) {
                this.taskDetailDesc = taskDetailDesc;
            }

            public boolean isFinish() {
                return isFinish;
            }

            public void setFinish(boolean finish) {
                isFinish = finish;
            }
        }


        public String getTaskDetailName() {
            return taskDetailName;
        }

        public void setTaskDetailName(String taskDetailName) {
            this.taskDetailName = taskDetailName;
        }

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public boolean isCompleteStatus() {
            return completeStatus;
        }

        public void setCompleteStatus(boolean completeStatus) {
            this.completeStatus = completeStatus;
        }

        public List<MultiTaskDetailList> getTaskDetailLists() {
            return taskDetailLists;
        }

        public void setTaskDetailLists(List<MultiTaskDetailList> taskDetailLists) {
            this.taskDetailLists = taskDetailLists;
        }
    }

    /**
     * One calendar day. rewardType is expected to hold one of the TYPE_* codes declared below,
     * although the setter accepts any int.
     */
    public static class MultiTaskCalendarDetail{
        private int rewardType;

        /**
         * A plain int; this class does not decide whether it is a day of the month or an index.
         */
        private int day;
        private String rewardMoney;
        private int progress;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        /**
         * These codes are the values that rewardType is compared against; their meanings are given
         * by the trailing notes.
         */
        public static final int TYPE_REWARDED = 1;//已领取
        public static final int TYPE_WAITING_REWARD = 2;//获得奖励 待领取
        public static final int TYPE_RETRACT = 3;//没获得，撤回。
        public static final int TYPE_NORMAL = 4;//普通(针对已添加订单成功的未领取奖励或已经获得奖励的)
        public static final int TYPE_UN_REACH = 5;//未订单到达
        public static final int TYPE_SKIP = 6;//中间需要跳过的
    }


    /**
     * Returns whatever int was set. It is 0 if the setter was never called, and 0 matches none of
     * the ORDER_* constants.
     */
    public int getOrderOpenStatus()
    {
        return orderOpenStatus;
    }

    public void setOrderOpenStatus(int orderOpenStatus)
    {
        this.orderOpenStatus = orderOpenStatus;
    }
}
