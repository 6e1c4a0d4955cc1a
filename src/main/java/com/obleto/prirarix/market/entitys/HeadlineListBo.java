/*
 * Holds one headline article as parsed from a response, plus wrappers for a plain list payload and
 * for a paged payload with a total count. The class is Serializable, so it can be passed inside a
 * Bundle or Intent.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * des:头条首页列表
 */
public class HeadlineListBo implements Serializable {
    public String bannerImg;
    public String thumbnail;
    public String title;
    public String content;
    public String subTitle;
    public long releaseTime;
    public String topTime;
    public String year;
    public String channelName;
    public int articleId;
    public int channelId;
    public int clicks;
    public int topFlag;
    public int textMode;
    public int delFlag;
    public int releaseStatus;

    /**
     * Payload is the bare list of articles.
     */
    public static class ServerBo extends BaseYJBo {
        public List<HeadlineListBo> data;
    }

    /**
     * Payload is a DataBean, which adds totalCount next to the list.
     */
    public static class ServerCourseListBo extends BaseYJBo {
        public DataBean data;
    }

    public static class DataBean {
        public List<HeadlineListBo> listData;
        /**
         * Stays 0 when the response omits it.
         */
        public int totalCount;
    }
}
