/*
 * Live notice message that wraps a LiveNoticeList holding notice ids, notice objects and a type
 * code.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.personalized.bo.LiveNoticeBo;

import java.util.List;

/**
 *  直播自定义消息
 */
public class ImLiveNoticeBo extends ImBaseRecBo {

    /**
     * Null until set or filled from input.
     */
    private LiveNoticeList liveNoticeList ;

    public LiveNoticeList getLiveNoticeList() {
        return liveNoticeList;
    }

    public void setLiveNoticeList(LiveNoticeList liveNoticeList) {
        this.liveNoticeList = liveNoticeList;
    }

    /**
     * Static nested, so Gson can build it without an outer instance.
     */
    public static class LiveNoticeList {
        /**
         * This field and liveNotices have no private modifier, so code in the same package can
         * reach them directly as well as through the accessors.
         */
        int[] liveNoticeIds;
        List<LiveNoticeBo> liveNotices;
        private int type;   //类型  1全部已读

        /**
         * Returns the stored array itself, so changes made by a caller also change this object.
         */
        public int[] getLiveNoticeIds() {
            return liveNoticeIds;
        }

        public List<LiveNoticeBo> getLiveNotices() {
            return liveNotices;
        }

        public int getType() {
            return type;
        }

        public void setLiveNoticeIds(int[] liveNoticeIds) {
            this.liveNoticeIds = liveNoticeIds;
        }

        public void setLiveNotices(List<LiveNoticeBo> liveNotices) {
            this.liveNotices = liveNotices;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
