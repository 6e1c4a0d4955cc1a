/*
 * Holds a list of fan tasks as the data of a BaseYJBo reply. FansTask implements MultiItemEntity,
 * so the tasks can go straight into a BaseRecyclerViewAdapterHelper multi-type adapter. Along with
 * the task fields it carries itemIndex and two first-of-group flags for list layout.
 */
package com.obleto.foundlib.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LiveFansTaskDetailResponse extends BaseYJBo{
    private List<FansTask> data;

    public List<FansTask> getData() {
        return data;
    }

    public void setData(List<FansTask> data) {
        this.data = data;
    }

    /**
     * Each field is a plain value; nothing here works out one field from another.
     */
    public static class FansTask implements MultiItemEntity {
        private int taskTemplate;
        private int taskType;
        private int taskIntegral;
        private String tips;
        /**
         * finished and taskTarget are separate ints. Any progress figure has to be computed by the
         * caller; for example, 3 finished out of a target of 5.
         */
        private int finished;
        private int taskTarget;
        private String frontShow;
        /**
         * itemIndex and the two flags are set separately from the task fields and are not
         * recomputed when the list changes.
         */
        private int itemIndex;
        private boolean isFirstEveryTask;
        private boolean isFirstFansTask;

        public int getTaskTemplate() {
            return taskTemplate;
        }

        public void setTaskTemplate(int taskTemplate) {
            this.taskTemplate = taskTemplate;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getTaskIntegral() {
            return taskIntegral;
        }

        public void setTaskIntegral(int taskIntegral) {
            this.taskIntegral = taskIntegral;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public int getTaskTarget() {
            return taskTarget;
        }

        public void setTaskTarget(int taskTarget) {
            this.taskTarget = taskTarget;
        }

        public String getFrontShow() {
            return frontShow;
        }

        public void setFrontShow(String frontShow) {
            this.frontShow = frontShow;
        }

        public int getItemIndex() {
            return itemIndex;
        }

        public void setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
        }

        /**
         * Always returns 0, so every FansTask uses the adapter's type-0 layout no matter what
         * taskType it has.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public boolean isFirstEveryTask() {
            return isFirstEveryTask;
        }

        /**
         * The field is named isFirstEveryTask but the setter is setFirstEveryTask. Serializers
         * that map by bean property names may therefore use a name other than the raw field name.
         */
        public void setFirstEveryTask(boolean firstEveryTask) {
            isFirstEveryTask = firstEveryTask;
        }

        public boolean isFirstFansTask() {
            return isFirstFansTask;
        }

        public void setFirstFansTask(boolean firstFansTask) {
            isFirstFansTask = firstFansTask;
        }
    }
}
