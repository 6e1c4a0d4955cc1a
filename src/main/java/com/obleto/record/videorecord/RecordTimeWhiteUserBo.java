package com.obleto.record.videorecord;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Whether the user may record the longer videos.
 */
public class RecordTimeWhiteUserBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 1 allows the longer videos. */
        private int allowSixtySecondVideo;

        public int getAllowSixtySecondVideo() {
            return allowSixtySecondVideo;
        }
    }
}
