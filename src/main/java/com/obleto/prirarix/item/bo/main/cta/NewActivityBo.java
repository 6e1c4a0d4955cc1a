/*
 * Models a new-activity entry response. It holds an ActivityBean with a business type and value,
 * an entrance id and an image, plus an ActivityIconBo icon, two int switches and the banner image
 * size. The size getters turn 0 into 375 by 118, and getThumbnail prefers the static loading
 * background over imageUrl. Several fields are public, and direct field access skips those
 * defaults.
 */
package com.obleto.prirarix.item.bo.main.cta;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ActivityIconBo;

public class NewActivityBo  extends BaseYJBo {

    private ActivityIconBo icon;

    /**
     * Public, so it can be assigned directly as well as through setActivity.
     */
    public ActivityBean activity;

    /**
     * Public field: a direct read sees 0 when unset, whereas getActivityImgHigh returns 118.
     */
    public int activityImgHigh;

    public int activityImgWidth;

    private int iconSwitch;
    private int activitySwitch;

    public ActivityIconBo getIcon() {
        return icon;
    }

    public void setIcon(ActivityIconBo icon) {
        this.icon = icon;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public int getIconSwitch() {
        return iconSwitch;
    }

    public void setIconSwitch(int iconSwitch) {
        this.iconSwitch = iconSwitch;
    }

    public int getActivitySwitch() {
        return activitySwitch;
    }

    public void setActivitySwitch(int activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    @Override
    public String toString() {
        // The image width and height are not included in this output.
        return "NewActivityBo{" +
                "icon=" + icon +
                ", activity=" + activity +
                ", iconSwitch=" + iconSwitch +
                ", activitySwitch=" + activitySwitch +
                '}';
    }

    public int getActivityImgHigh() {
        // 0 becomes 118. With the width default, the ratio is 375:118, about 3.18.
        return activityImgHigh==0?118:activityImgHigh;
    }

    public void setActivityImgHigh(int activityImgHigh) {
        this.activityImgHigh = activityImgHigh;
    }

    public int getActivityImgWidth() {
        // 0 becomes 375. Like the height getter, it does not clamp negative values.
        return activityImgWidth==0?375:activityImgWidth;
    }

    public void setActivityImgWidth(int activityImgWidth) {
        this.activityImgWidth = activityImgWidth;
    }

    public static class ActivityBean {

        /**
         * bizType and bizValue are public and are also exposed through getters and setters. This
         * class gives them no meaning.
         */
        public int bizType;
        public String bizValue;
        private int entranceId;
        public String imageUrl;
        private String loadingBackgroundStaticPath;// 动态首页启动图背景

        public String getThumbnail() {
            // Falls back to imageUrl when the loading background is null or empty, and returns
            // null when both are missing.
            return TextUtils.isEmpty(loadingBackgroundStaticPath) ? imageUrl : loadingBackgroundStaticPath;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public String getBizValue() {
            return bizValue;
        }

        public void setBizValue(String bizValue) {
            this.bizValue = bizValue;
        }

        public int getEntranceId() {
            return entranceId;
        }
        
        public void setEntranceId(int entranceId) {
            this.entranceId = entranceId;
        }

        /**
         * imageUrl has no setter, but it is public and can be assigned directly.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public String toString() {
            // loadingBackgroundStaticPath is left out, so this output does not show which image
            // getThumbnail will pick.
            return "ActivityBean{" +
                    "bizType=" + bizType +
                    ", bizValue='" + bizValue + '\'' +
                    ", entranceId=" + entranceId +
                    ", imageUrl='" + imageUrl + '\'' +
                    '}';
        }
    }
}
