/*
 * Carries start page (splash) configuration: a PageInfo holding today's and tomorrow's DataBean
 * lists. Each DataBean describes one screen with a member welcome image and id, exhibition and
 * display time ranges, an advertisement id, a white bar switch and image, a base image and jump
 * settings. Fields are populated outside this class; only PageInfo's container has a setter.
 */
package com.prirarix.obleto.bo;

import com.prirarix.yunjicore.image.loader.LoadFilter;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 *
 * class desc: 启动页Bo
 */

public class StartPageInfo extends BaseYJBo {

    private PageInfo data;

    public PageInfo getData() {
        return data;
    }

    public void setData(PageInfo data) {
        this.data = data;
    }

    /**
     * PageInfo is a non-static inner class, so creating it directly needs an enclosing
     * StartPageInfo instance.
     */
    public class PageInfo {
        /**
         * 明天
         */
        private List<DataBean> tomorrow;
        /**
         * 今天
         */
        private List<DataBean> today;

        public List<DataBean> getToday() {
            return today;
        }

        public List<DataBean> getTomorrow() {
            return tomorrow;
        }
    }

    /**
     * Getters return raw stored values, except the two image getters, which pass their URL through
     * LoadFilter.img2Webp.
     */
    public static class DataBean {
        /**
         * 会员欢迎页图片
         */
        private String vipWlcmImg;
        /**
         * 会员欢迎页标识
         */
        private int vipWlcmId;
        /**
         * 展览开始时间
         */
        private long exhibitionStart;
        /**
         * 展览结束时间
         */
        private long exhibitionEnd;
        /**
         * 开屏时间
         */
        private long startTime;
        /**
         * 结束时间
         */
        private long endTime;
        /**
         * 广告id
         */
        private long advertisementId;
        /**
         * 是否显示白条
         */
        private int whiteBarSwitch;
        /**
         * 白条图片
         */
        private String whiteBarImage;
        /**
         *  底图图片
         */
        private String pageConfImg;
        /**
         *  跳转内容id
         */
        private int jumpId;
        /**
         * 跳转类型
         */
        private int jumpType;

        private String jumpUrl;

        public int getVipWlcmId() {
            return vipWlcmId;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * The stored vipWlcmImg is returned only after going through LoadFilter.img2Webp, never as
         * is.
         */
        public String getVipWlcmImg() {
            return LoadFilter.img2Webp(vipWlcmImg);
        }

        public long getAdvertisementId() {
            return advertisementId;
        }

        public long getExhibitionEnd() {
            return exhibitionEnd;
        }

        public long getExhibitionStart() {
            return exhibitionStart;
        }

        public int getJumpId() {
            return jumpId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getPageConfImg() {
            return pageConfImg;
        }

        public int getWhiteBarSwitch() {
            return whiteBarSwitch;
        }

        /**
         * Like getVipWlcmImg, the white bar image goes through LoadFilter.img2Webp before it is
         * returned.
         */
        public String getWhiteBarImage() {
            return LoadFilter.img2Webp(whiteBarImage);
        }
    }
}
