package com.obleto.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of the anchor's lotteries: the live each was drawn in and how far its prizes were
 * shipped (status 0 none, 1 part, 2 all; delay once shipping is overdue).
 */
public class LiveLotteryListBo extends BaseYJBo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int liveId;
        private String liveTitle;
        private String liveCoverUrl;
        private long liveStartTime;
        private int awardType;
        private int status;
        private boolean delay;

        public int getLiveId() {
            return liveId;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getLiveCoverUrl() {
            return liveCoverUrl;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public int getAwardType() {
            return awardType;
        }

        public int getStatus() {
            return status;
        }

        public boolean isDelay() {
            return delay;
        }
    }
}
