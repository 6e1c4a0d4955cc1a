package com.prirarix.obleto.bo;

public class OnlineTestBo extends BaseObject {
    private ScoreBo scoreBo;

    public ScoreBo getScoreBo() {
        return scoreBo;
    }

    /**
     * The shop's online test: when it was taken (0 = never), whether its time ran out, and its score.
     */
    public static class ScoreBo extends BaseObject {
        private long testTime;
        private boolean timeOut;
        private String score;

        public long getTestTime() {
            return testTime;
        }

        public boolean isTimeOut() {
            return timeOut;
        }

        public String getScore() {
            return score;
        }
    }
}
