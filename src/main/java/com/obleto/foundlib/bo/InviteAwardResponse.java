/*
 * Carries award details in a nested Data holder and defines five int constants, 1 through 5, for
 * the award status. Data stores the status as a plain int, so nothing limits it to those five
 * values; callers compare getAwardStatus() against the constants.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class InviteAwardResponse extends BaseYJBo {

    public static final int WAIT_TO_OPEN = 1;

    public static final int WAIT_TO_GET = 2;

    public static final int GET_AWARD = 3;

    public static final int NO_AWARD = 4;

    public static final int ALREAD_GET_AWARD = 5;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested holder. currentTime and openTime are longs set separately; the class does no
     * time arithmetic, so any countdown comes from the caller comparing the two in the same unit.
     */
    public static class Data {
        /**
         * 大奖ID
         */
        private int awardId;

        /**
         * 领取大奖的状态
         */
        private int awardStatus;

        /**
         * 当前时间
         */
        private long currentTime;

        /**
         * 开奖时间
         */
        private long openTime;

        /**
         * 规则描述
         */
        private String ruleDesc;

        public int getAwardId() {
            return awardId;
        }

        public int getAwardStatus() {
            return awardStatus;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public long getOpenTime() {
            return openTime;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setAwardId(int awardId) {
            this.awardId = awardId;
        }

        public void setAwardStatus(int awardStatus) {
            this.awardStatus = awardStatus;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }
    }
}
