/*
 * Holds a viewer's fan standing as the data of a BaseYJBo reply. DataBean wraps InitimateResult
 * together with a diamond-member flag and an interval. InitimateResult pairs the current and next
 * FansLevel with an InitimatePo value. All four types are static nested classes, and none of them
 * checks its input.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveFansResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * interval is a bare int whose unit is not stated here.
     */
    public static class DataBean {
        private InitimateResult initimateResult;
        private boolean diamondMember;
        private int interval;

        public InitimateResult getInitimateResult() {
            return initimateResult;
        }

        public void setInitimateResult(InitimateResult initimateResult) {
            this.initimateResult = initimateResult;
        }

        public boolean isDiamondMember() {
            return diamondMember;
        }

        public void setDiamondMember(boolean diamondMember) {
            this.diamondMember = diamondMember;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }
    }

    /**
     * Reading a level or value means checking for null first, since nextFansLevel in particular
     * may never be set.
     */
    public static class InitimateResult {
        private FansLevel curFansLevel;
        private InitimatePo liveFansInitimatePo;
        /**
         * The class does not check nextFansLevel against curFansLevel, for example that its rank
         * or minScore is higher.
         */
        private FansLevel nextFansLevel;

        public FansLevel getCurFansLevel() {
            return curFansLevel;
        }

        public void setCurFansLevel(FansLevel curFansLevel) {
            this.curFansLevel = curFansLevel;
        }

        public InitimatePo getLiveFansInitimatePo() {
            return liveFansInitimatePo;
        }

        public void setLiveFansInitimatePo(InitimatePo liveFansInitimatePo) {
            this.liveFansInitimatePo = liveFansInitimatePo;
        }

        public FansLevel getNextFansLevel() {
            return nextFansLevel;
        }

        public void setNextFansLevel(FansLevel nextFansLevel) {
            this.nextFansLevel = nextFansLevel;
        }
    }

    /**
     * Holds just one int value. Whether it has reached a level's minScore is left for callers to
     * work out.
     */
    public static class InitimatePo {
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * minScore and rank both default to 0. Nothing checks a level's rank against its minScore.
     */
    public static class FansLevel {
        private String desc;
        private int minScore;
        private int rank;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getMinScore() {
            return minScore;
        }

        public void setMinScore(int minScore) {
            this.minScore = minScore;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
