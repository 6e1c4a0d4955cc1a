/*
 * Describes a promotion banner and its icon. activity holds the banner image, link, text, size and
 * an amount, icon holds an ActivityIconBo, and activitySwitch and iconSwitch are int flags with no
 * interpretation in this class. ActivityBean fills gaps so a caller can still size and show a
 * banner: getThumbnail falls back to url, and zero dimensions become 375 by 108. Unlike the
 * neighbouring response classes, it does not extend BaseYJBo.
 */
package com.obleto.prirarix.item.bo.main.cta;

import android.text.TextUtils;

import com.obleto.prirarix.personalized.bo.ActivityIconBo;

public class DoubleElevenActivityBo {
    private ActivityBean activity;
    /**
     * Int flag left at 0 when unset. Nothing in this class reads it.
     */
    private int activitySwitch;
    private ActivityIconBo icon;
    private int iconSwitch;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public int getActivitySwitch() {
        return activitySwitch;
    }

    public void setActivitySwitch(int activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    public ActivityIconBo getIcon() {
        return icon;
    }

    public void setIcon(ActivityIconBo icon) {
        this.icon = icon;
    }

    public int getIconSwitch() {
        return iconSwitch;
    }

    public void setIconSwitch(int iconSwitch) {
        this.iconSwitch = iconSwitch;
    }

    public static class ActivityBean {

        private String content;
        private int height;
        private String jumpUrl;
        /**
         * No setter is declared, and within this class the field is read only through
         * getThumbnail.
         */
        private String loadingBackgroundStaticPath;
        /**
         * A double that stays 0.0 when unset.
         */
        private double overMoney;
        private String url;
        private int width;

        public String getThumbnail() {
            // Prefers loadingBackgroundStaticPath and falls back to url when that path is null or
            // empty. If both are missing, the result is url as stored, which may be null.
            return TextUtils.isEmpty(loadingBackgroundStaticPath) ? url : loadingBackgroundStaticPath;
        }

        public int getHeight() {
            // 0 means unset and becomes 108, so a bean with only width 750 set reports 750 by 108.
            // Negative values pass through unchanged.
            return height == 0 ?108:height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public double getOverMoney() {
            return overMoney;
        }

        public void setOverMoney(double overMoney) {
            this.overMoney = overMoney;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            // 0 becomes 375. With the height default, the default aspect ratio is 375:108, about
            // 3.47.
            return width == 0 ?375:width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
