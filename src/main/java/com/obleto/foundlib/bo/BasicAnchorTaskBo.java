/*
 * Holds the task as received. Only taskid and description have setters, so every other field keeps
 * the value it was filled with. The outside details sit one level down in
 * AnchorTaskExternalAggregate, which groups one TaskExternalInfo with three lists. A reader goes
 * from the task to the aggregate and then to the part it needs, and each reference on that path is
 * null until filled.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * The task itself as the brand set it up: its id, text, time window and target, with the outside
 * details (picture, goods, finish targets, rewards, business support) in its aggregate.
 */
public class BasicAnchorTaskBo {
    private int taskid;
    private String description;
    private String brandName;
    /**
     * The three times are kept as raw longs; nothing here converts them or checks their order.
     */
    private long startTime;
    private long endTime;
    private long applyEndTime;
    private int targetNum;
    private AnchorTaskExternalAggregate anchorTaskExternalAggregate;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public AnchorTaskExternalAggregate getAnchorTaskExternalAggregate() {
        return anchorTaskExternalAggregate;
    }

    public static class AnchorTaskExternalAggregate {
        private TaskExternalInfo taskExternalInfo;
        private List<TaskFinishTarget> taskFinishTargets;
        private List<TaskFinishReward> taskFinishRewards;
        private List<TaskBusinessSupport> taskBusinessSupportList;

        public TaskExternalInfo getTaskExternalInfo() {
            return taskExternalInfo;
        }

        public List<TaskFinishTarget> getTaskFinishTargets() {
            return taskFinishTargets;
        }

        public List<TaskFinishReward> getTaskFinishRewards() {
            return taskFinishRewards;
        }

        public List<TaskBusinessSupport> getTaskBusinessSupportList() {
            return taskBusinessSupportList;
        }
    }

    public static class TaskExternalInfo {
        private String taskPic;
        private String text;
        /**
         * Goods tied to the task, as shared ItemBo entries.
         */
        private List<ItemBo> itemList;

        public String getTaskPic() {
            return taskPic;
        }

        public String getText() {
            return text;
        }

        public List<ItemBo> getItemList() {
            return itemList;
        }
    }

    /** One condition of a task: finishType 1 sales, 2 minutes live, 3 viewers, reaching count. */
    public static class TaskFinishTarget {
        private String desc;
        private int finishType;
        /**
         * A double, so a whole target prints as 100.0 through String.valueOf; it needs formatting
         * before it is shown.
         */
        private double count;

        public String getDesc() {
            return desc;
        }

        public int getFinishType() {
            return finishType;
        }

        public double getCount() {
            return count;
        }
    }

    public static class TaskFinishReward {
        /**
         * A reward is only its text.
         */
        private String desc;

        public String getDesc() {
            return desc;
        }
    }

    /** supportType 1 is the business support that the task detail lists. */
    public static class TaskBusinessSupport {
        private int supportType;
        private String desc;

        public int getSupportType() {
            return supportType;
        }

        public String getDesc() {
            return desc;
        }
    }
}
