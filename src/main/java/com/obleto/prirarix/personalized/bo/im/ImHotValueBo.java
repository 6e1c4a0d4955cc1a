/*
 * Carries a popularity-value update as one nested LiveBoardMessageTips object. That object holds a
 * toast flag, task text, the total and added popularity as ints, and a text for the value.
 */
package com.obleto.prirarix.personalized.bo.im;

/**
 * 人气值排名bo
 */
public class ImHotValueBo extends ImBaseRecBo {
    /**
     * Null until it is set or filled from input, so callers should check it before reading the
     * tips.
     */
    private LiveBoardMessageTips liveBoardMessageTips;

    public LiveBoardMessageTips getLiveBoardMessageTips() {
        return liveBoardMessageTips;
    }

    public void setLiveBoardMessageTips(LiveBoardMessageTips liveBoardMessageTips) {
        this.liveBoardMessageTips = liveBoardMessageTips;
    }

    /**
     * Static nested, so Gson can create it without an enclosing ImHotValueBo instance.
     */
    public static class LiveBoardMessageTips {
        private boolean needToToast;            //是否有新任务
        private String taskText;
        /**
         * Both popularity values are plain ints, so totals above Integer.MAX_VALUE cannot be held.
         */
        private int totalValue;                 //总人气值，单位：人气值
        private int value;                      //增加人气值，单位：人气值
        private String valueText;

        public String getTaskText() {
            return taskText;
        }

        public int getTotalValue() {
            return totalValue;
        }

        public int getValue() {
            return value;
        }

        public String getValueText() {
            return valueText;
        }

        public boolean isNeedToToast() {
            return needToToast;
        }

        public void setNeedToToast(boolean needToToast) {
            this.needToToast = needToToast;
        }

        public void setTaskText(String taskText) {
            this.taskText = taskText;
        }

        public void setTotalValue(int totalValue) {
            this.totalValue = totalValue;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setValueText(String valueText) {
            this.valueText = valueText;
        }
    }
}
