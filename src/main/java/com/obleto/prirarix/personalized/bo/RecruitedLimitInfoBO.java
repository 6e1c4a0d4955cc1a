/*
 * Holds a millisecond time stamp and a DataBean that describes a recruit limit through a stop
 * time, a prefix text, a postfix text and an int status. The prefix and postfix are separate
 * strings, so a caller that shows them together must join them itself; nothing here combines or
 * checks them.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RecruitedLimitInfoBO extends BaseYJBo {

    /**
     * Reads as 0 until it is set.
     */
    private long currentTimeMs;


    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private DataBean data;

    public static class DataBean {
        /**
         * The stop time is kept as a String, not a number, so any parsing or comparison is left to
         * the caller.
         */
        private String recruitLimitStopTime;
        private String recruitedLimitInfoPostfix;
        private String recruitedLimitInfoPrefix;
        /**
         * Int status, 0 when unset; this class defines no values for it.
         */
        private int status;

        public String getRecruitLimitStopTime() {
            return recruitLimitStopTime;
        }

        public void setRecruitLimitStopTime(String recruitLimitStopTime) {
            this.recruitLimitStopTime = recruitLimitStopTime;
        }

        public String getRecruitedLimitInfoPostfix() {
            return recruitedLimitInfoPostfix;
        }

        public void setRecruitedLimitInfoPostfix(String recruitedLimitInfoPostfix) {
            this.recruitedLimitInfoPostfix = recruitedLimitInfoPostfix;
        }

        public String getRecruitedLimitInfoPrefix() {
            return recruitedLimitInfoPrefix;
        }

        public void setRecruitedLimitInfoPrefix(String recruitedLimitInfoPrefix) {
            this.recruitedLimitInfoPrefix = recruitedLimitInfoPrefix;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
