/*
 * Wraps a list of LiveAnnounceBo notices, together with a maxPublishTime long, as the payload of a
 * BaseYJBo reply.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LiveAnnounceResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The class does not check maxPublishTime against the publish times inside noticeList. It
         * is stored exactly as given.
         */
        private long maxPublishTime;
        private List<LiveAnnounceBo> noticeList;

        public long getMaxPublishTime() {
            return maxPublishTime;
        }

        public void setMaxPublishTime(long maxPublishTime) {
            this.maxPublishTime = maxPublishTime;
        }

        public List<LiveAnnounceBo> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<LiveAnnounceBo> noticeList) {
            this.noticeList = noticeList;
        }
    }
}
