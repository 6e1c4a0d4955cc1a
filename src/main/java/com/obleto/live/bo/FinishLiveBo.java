package com.obleto.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The figures of a live that the anchor just finished, shown on the live's end screen.
 */
public class FinishLiveBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long beginTime;
        private long endTime;
        private int popularityCount;
        private int totalViewerCount;

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getPopularityCount() {
            return popularityCount;
        }

        public int getTotalViewerCount() {
            return totalViewerCount;
        }
    }
}
