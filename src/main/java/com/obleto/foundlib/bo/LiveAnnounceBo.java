package com.obleto.foundlib.bo;

/**
 * One notice on the anchor's notice board: its tag, title, the page it opens and when it was
 * published.
 */
public class LiveAnnounceBo {

    private int childNoticeId;
    private String tagName;
    private String noticeTitle;
    private long publishTime;

    public int getChildNoticeId() {
        return childNoticeId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
