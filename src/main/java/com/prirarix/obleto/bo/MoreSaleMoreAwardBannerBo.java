/*
 * Holds a response carrying a list of activity entries, each with icon, identifier, two progress
 * texts, countdown text, reward title, reward status, jump type and value, and a list URL. The
 * response and each entry define value equality together: the response compares its lists, and
 * each list compares its entries field by field through ActivityInfoBean.equals.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;
import java.util.Objects;

public class MoreSaleMoreAwardBannerBo extends BaseYJBo {


    /**
     * Public as well as wrapped by getData and setData; null is allowed, and equals and hashCode
     * handle it through Objects.
     */
    public List<ActivityInfoBean> data;

    public List<ActivityInfoBean> getData() {
        return data;
    }

    public void setData(List<ActivityInfoBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing response; each field keeps its Java default, null or
     * 0, until its setter runs.
     */
    public static class ActivityInfoBean {
        private String activityIcon;
        private String activityId;
        private String progressDescV1;
        private String progressDescV2;
        private String rewardCountdownTime;
        private String rewardTitle;
        private int rewardStatus;
        private int jumpType;
        private String jumpValue;
        private String activityListUrl;

        /**
         * Same reference gives true; null or a non-ActivityInfoBean fails instanceof and gives
         * false. Otherwise the two ints are compared directly and seven strings with
         * Objects.equals, where two nulls match. activityListUrl is not compared, so entries that
         * differ only in that URL are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ActivityInfoBean)) return false;
            ActivityInfoBean that = (ActivityInfoBean) o;
            return rewardStatus == that.rewardStatus &&
                jumpType == that.jumpType &&
                Objects.equals(activityIcon, that.activityIcon) &&
                Objects.equals(activityId, that.activityId) &&
                Objects.equals(progressDescV1, that.progressDescV1) &&
                Objects.equals(progressDescV2, that.progressDescV2) &&
                Objects.equals(rewardCountdownTime, that.rewardCountdownTime) &&
                Objects.equals(rewardTitle, that.rewardTitle) &&
                Objects.equals(jumpValue, that.jumpValue);
        }

        /**
         * Hashes the nine fields that equals compares, leaving out activityListUrl, so equal
         * entries get equal hash codes.
         */
        @Override
        public int hashCode() {
            return Objects.hash(activityIcon, activityId, progressDescV1, progressDescV2, rewardCountdownTime, rewardTitle, rewardStatus, jumpType, jumpValue);
        }

        public String getActivityIcon() {
            return activityIcon;
        }

        public void setActivityIcon(String activityIcon) {
            this.activityIcon = activityIcon;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getProgressDescV1() {
            return progressDescV1;
        }

        public void setProgressDescV1(String progressDescV1) {
            this.progressDescV1 = progressDescV1;
        }

        public String getProgressDescV2() {
            return progressDescV2;
        }

        public void setProgressDescV2(String progressDescV2) {
            this.progressDescV2 = progressDescV2;
        }

        public String getRewardCountdownTime() {
            return rewardCountdownTime;
        }

        public void setRewardCountdownTime(String rewardCountdownTime) {
            this.rewardCountdownTime = rewardCountdownTime;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }

        public int getRewardStatus() {
            return rewardStatus;
        }

        public void setRewardStatus(int rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public void setJumpValue(String jumpValue) {
            this.jumpValue = jumpValue;
        }

        public String getActivityListUrl() {
            return activityListUrl;
        }

        public void setActivityListUrl(String activityListUrl) {
            this.activityListUrl = activityListUrl;
        }
    }

    /**
     * Equal when the lists are equal: same size, then each pair of entries in order, so [A, B]
     * differs from [B, A]; two null lists also match. With no super.equals call, inherited
     * BaseYJBo state plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MoreSaleMoreAwardBannerBo)) return false;
        MoreSaleMoreAwardBannerBo that = (MoreSaleMoreAwardBannerBo) o;
        return Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }
}
