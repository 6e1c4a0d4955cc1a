package com.obleto.prirarix.market.entitys;

/**
 * 日历某天的奖励详情: a title and up to two lines of content.
 */
public class MultiTaskDayRewardDetailBo {
    private String title;
    private String contentFirst;
    private String contentSecond;

    public String getTitle() {
        return title;
    }

    public String getContentFirst() {
        return contentFirst;
    }

    public String getContentSecond() {
        return contentSecond;
    }
}
