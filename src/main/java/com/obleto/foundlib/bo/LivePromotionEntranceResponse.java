/*
 * Holds the promotion reply nested three levels deep. DataBean wraps one DetailBean, and that
 * carries the entrance logo and link plus three TipsBean: one for watching a room, one for sharing
 * inside the app and one for sharing outside it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The live promotion running now: the logo and link of its entrance, and the tips shown when
 * watching or sharing a room.
 */
public class LivePromotionEntranceResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The reply adds this extra level, so any reader must go through getData() and then
         * getDetail(), and each level can be null.
         */
        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }
    }

    public static class DetailBean {
        private String logo;
        private String entranceUrl;
        private TipsBean watchLiveTips;
        private TipsBean shareInnerTips;
        private TipsBean shareOuterTips;

        public String getLogo() {
            return logo;
        }

        public String getEntranceUrl() {
            return entranceUrl;
        }

        public TipsBean getWatchLiveTips() {
            return watchLiveTips;
        }

        public TipsBean getShareInnerTips() {
            return shareInnerTips;
        }

        public TipsBean getShareOuterTips() {
            return shareOuterTips;
        }
    }

    public static class TipsBean {
        /**
         * Stays at Java's default false when it is not filled, so a tips object without this flag
         * counts as switched off.
         */
        private boolean enabled;
        private String desc;
        private String tipsUrl;

        public boolean isEnabled() {
            return enabled;
        }

        public String getDesc() {
            return desc;
        }

        public String getTipsUrl() {
            return tipsUrl;
        }
    }
}
