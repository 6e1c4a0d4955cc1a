/*
 * Holds what one live's share card and poster need. This covers the share link, shop and live ids,
 * the anchor's and the current user's nicknames, head image, cover, title, status and herald time.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * What a live's share and poster show: the link, the anchor, the cover and title, and the live's
 * status (2 a live to come at heraldTime, 3 a playback).
 */
public class LiveShareBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shareUrl;
        private int shopId;
        private int liveId;
        /**
         * This is a String here, while shopId and liveId are ints, so it must be compared as text.
         */
        private String consumerId;
        private String nickName;
        /**
         * A second nickname, kept apart from the anchor's nickName.
         */
        private String curNickName;
        private String headUrl;
        private String coverUrl;
        private String title;
        private int status;
        private long heraldTime;

        public String getShareUrl() {
            return shareUrl;
        }

        public int getShopId() {
            return shopId;
        }

        public int getLiveId() {
            return liveId;
        }

        public String getConsumerId() {
            return consumerId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCurNickName() {
            return curNickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        /**
         * Only coverUrl, title and status have setters. A caller can change what the share shows
         * after the reply arrives, but every other field stays as the reply left it.
         */
        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getHeraldTime() {
            return heraldTime;
        }
    }
}
