/*
 * Carries one notice of a live room: its text, its own id, the id of the room and a creation time
 * kept as a long.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveNoticeBo implements Serializable {
    private long createTime;
    private String notice;
    private int liveId;
    /**
     * This id names the notice itself, while liveId names the room the notice belongs to.
     */
    private int liveNoticeId;

    public LiveNoticeBo() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNotice() {
        return notice;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getLiveNoticeId() {
        return liveNoticeId;
    }
}
