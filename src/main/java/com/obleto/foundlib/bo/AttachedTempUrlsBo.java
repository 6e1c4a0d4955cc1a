/*
 * Models a response whose DataBean carries many URL strings together with int switches and limits,
 * all plain fields with paired getters and setters. Gson is imported for one annotation: under
 * Gson's default naming each JSON key must equal the Java field name, so renaming a field changes
 * which key it binds to, except farmUrl, which is bound to chicken_address. A key absent from the
 * JSON leaves a String field null and an int field 0.
 */
package com.obleto.foundlib.bo;

import com.google.gson.annotations.SerializedName;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class AttachedTempUrlsBo extends BaseYJBo {

    /**
     * Null until setData runs; every getter below lives on DataBean, so callers go through
     * getData() first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Spelled with URL in capitals while liveAppealUrl and tryCenterUrl use Url; each JSON key
         * must match its field's exact casing.
         */
        private String announcementURL;
        private String anchorAnnounceURL; // 开播公告 H5
        private String liveDataBoardURL; // 直播数据看板 H5
        private String liveAppealUrl;//公共接口(跳转申诉页面地址)
        private String tryCenterUrl; //样片测款
        /**
         * Binds the JSON key chicken_address to farmUrl, so the Java name can change while the key
         * stays fixed; getFarmUrl and setFarmUrl follow the Java name.
         */
        @SerializedName("chicken_address")
        private String farmUrl;//对接农场
        private String anchorTaskBanner;//任务huodong接口
        private String taskCenterUrl;//任务中心
        /**
         * Starts with a capital letter, so under Gson's default naming the JSON key must be
         * AndroidHideLiveVersions exactly; it is kept as one raw String and nothing here splits
         * it.
         */
        private String AndroidHideLiveVersions;
        private String liveVerifyUrl;//直播间审核

        /**
         * An int switch rather than a boolean, so 0 when the key is missing; this class does not
         * interpret the value.
         */
        private int liveShareByMiniProgram;

        private String liveHomeTaskCenterBannerImgURL;//直播首页任务中心大图
        private String liveHomeTaskCenterEntrenceImgURL;//直播首页任务中心小图
        private String liveHomeLotteryDetailURL;//直播首页抽奖详情页
        private String liveRankListURL;//直播首页排行榜
        private String liveHomeHelperURL;//直播首页小助手
        private String liveIntimacyInfoURL;//亲密度动态（消息、文案）

        /**
         * A missing key leaves 0; nothing here supplies another default or checks the range.
         */
        private int maxLivePasterCount;//直播贴纸最大数量

        private int showEndorsementRank;  // "直播代言"入口

        private int productShareContentHideShortUrl;  //分享隐藏短链
        /**
         * Kept as a String despite sitting among int switches, so a missing key yields null, not
         * 0.
         */
        private String showXingQRCode; //星链二维码
        /**
         * liveReplyShowDuration and liveListNextQueryTime carry no unit in this class; both pass
         * through unchanged and read 0 when absent.
         */
        private int liveReplyShowDuration;  // 公屏显示回复的时长
        private int hideLiveRedPacket;  // 隐藏直播红包
        private int liveListNextQueryTime;  // 直播首页刷新间隔
        private int showMyPerformance; //显示我的政策
        private String myPerformanceUrl; //我的政策跳转地址
        private String endorsementRankUrl;//直播间代言榜
        private String liveHomeDataManagerURL;//主播数据

        /**
         * The getter and setter pairs below follow a different order from the field declarations;
         * each still touches only its own field.
         */
        public String getLiveHomeDataManagerURL() {
            return liveHomeDataManagerURL;
        }

        public void setLiveHomeDataManagerURL(String liveHomeDataManagerURL) {
            this.liveHomeDataManagerURL = liveHomeDataManagerURL;
        }

        public String getShowXingQRCode() {
            return showXingQRCode;
        }

        public void setShowXingQRCode(String showXingQRCode) {
            this.showXingQRCode = showXingQRCode;
        }

        public int getProductShareContentHideShortUrl() {
            return productShareContentHideShortUrl;
        }

        public void setProductShareContentHideShortUrl(int productShareContentHideShortUrl) {
            this.productShareContentHideShortUrl = productShareContentHideShortUrl;
        }

        public int getShowEndorsementRank() {
            return showEndorsementRank;
        }

        public void setShowEndorsementRank(int showEndorsementRank) {
            this.showEndorsementRank = showEndorsementRank;
        }

        public int getLiveReplyShowDuration() {
            return liveReplyShowDuration;
        }

        public void setLiveReplyShowDuration(int liveReplyShowDuration) {
            this.liveReplyShowDuration = liveReplyShowDuration;
        }

        public int getHideLiveRedPacket() {
            return hideLiveRedPacket;
        }

        /**
         * Stores the raw int; no conversion to a boolean happens here.
         */
        public void setHideLiveRedPacket(int hideLiveRedPacket) {
            this.hideLiveRedPacket = hideLiveRedPacket;
        }

        public int getLiveListNextQueryTime() {
            return liveListNextQueryTime;
        }

        public void setLiveListNextQueryTime(int liveListNextQueryTime) {
            this.liveListNextQueryTime = liveListNextQueryTime;
        }

        public int getMaxLivePasterCount() {
            return maxLivePasterCount;
        }

        public void setMaxLivePasterCount(int maxLivePasterCount) {
            this.maxLivePasterCount = maxLivePasterCount;
        }

        public String getLiveHomeTaskCenterBannerImgURL() {
            return liveHomeTaskCenterBannerImgURL;
        }

        public void setLiveHomeTaskCenterBannerImgURL(String liveHomeTaskCenterBannerImgURL) {
            this.liveHomeTaskCenterBannerImgURL = liveHomeTaskCenterBannerImgURL;
        }

        public String getLiveHomeTaskCenterEntrenceImgURL() {
            return liveHomeTaskCenterEntrenceImgURL;
        }

        public void setLiveHomeTaskCenterEntrenceImgURL(String liveHomeTaskCenterEntrenceImgURL) {
            this.liveHomeTaskCenterEntrenceImgURL = liveHomeTaskCenterEntrenceImgURL;
        }

        public String getLiveHomeLotteryDetailURL() {
            return liveHomeLotteryDetailURL;
        }

        public void setLiveHomeLotteryDetailURL(String liveHomeLotteryDetailURL) {
            this.liveHomeLotteryDetailURL = liveHomeLotteryDetailURL;
        }

        public int getLiveShareByMiniProgram() {
            return liveShareByMiniProgram;
        }

        public void setLiveShareByMiniProgram(int liveShareByMiniProgram) {
            this.liveShareByMiniProgram = liveShareByMiniProgram;
        }

        public String getAnnouncementURL() {
            return announcementURL;
        }

        public void setAnnouncementURL(String announcementURL) {
            this.announcementURL = announcementURL;
        }

        public String getAnchorAnnounceURL() {
            return anchorAnnounceURL;
        }

        public void setAnchorAnnounceURL(String anchorAnnounceURL) {
            this.anchorAnnounceURL = anchorAnnounceURL;
        }

        public String getTryCenterUrl() {
            return tryCenterUrl;
        }

        public void setTryCenterUrl(String tryCenterUrl) {
            this.tryCenterUrl = tryCenterUrl;
        }

        /**
         * Returns the value read from the chicken_address key.
         */
        public String getFarmUrl() {
            return farmUrl;
        }

        public void setFarmUrl(String farmUrl) {
            this.farmUrl = farmUrl;
        }

        public String getLiveDataBoardURL() {
            return liveDataBoardURL;
        }

        public void setLiveDataBoardURL(String liveDataBoardURL) {
            this.liveDataBoardURL = liveDataBoardURL;
        }

        public String getLiveAppealUrl() {
            return liveAppealUrl;
        }

        public void setLiveAppealUrl(String liveAppealUrl) {
            this.liveAppealUrl = liveAppealUrl;
        }

        public String getAnchorTaskBanner() {
            return anchorTaskBanner;
        }

        public void setAnchorTaskBanner(String anchorTaskBanner) {
            this.anchorTaskBanner = anchorTaskBanner;
        }

        public String getTaskCenterUrl() {
            return taskCenterUrl;
        }

        public void setTaskCenterUrl(String taskCenterUrl) {
            this.taskCenterUrl = taskCenterUrl;
        }

        /**
         * Returns the whole String unchanged; no parsing happens here.
         */
        public String getAndroidHideLiveVersions() {
            return AndroidHideLiveVersions;
        }

        /**
         * Assigns without this. because the parameter name differs in case from the field; naming
         * the parameter AndroidHideLiveVersions would shadow the field and make the line a
         * self-assignment.
         */
        public void setAndroidHideLiveVersions(String androidHideLiveVersions) {
            AndroidHideLiveVersions = androidHideLiveVersions;
        }

        public String getLiveVerifyUrl() {
            return liveVerifyUrl;
        }

        public void setLiveVerifyUrl(String liveVerifyUrl) {
            this.liveVerifyUrl = liveVerifyUrl;
        }

        public String getLiveRankListURL() {
            return liveRankListURL;
        }

        public void setLiveRankListURL(String liveRankListURL) {
            this.liveRankListURL = liveRankListURL;
        }

        public String getLiveHomeHelperURL() {
            return liveHomeHelperURL;
        }

        public void setLiveHomeHelperURL(String liveHomeHelperURL) {
            this.liveHomeHelperURL = liveHomeHelperURL;
        }

        public String getLiveIntimacyInfoURL() {
            return liveIntimacyInfoURL;
        }

        public void setLiveIntimacyInfoURL(String liveIntimacyInfoURL) {
            this.liveIntimacyInfoURL = liveIntimacyInfoURL;
        }

        /**
         * Returns the raw int switch; the matching address comes from getMyPerformanceUrl, and
         * neither accessor checks the other.
         */
        public int getShowMyPerformance() {
            return showMyPerformance;
        }

        public void setShowMyPerformance(int showMyPerformance) {
            this.showMyPerformance = showMyPerformance;
        }

        public String getMyPerformanceUrl() {
            return myPerformanceUrl;
        }

        public void setMyPerformanceUrl(String myPerformanceUrl) {
            this.myPerformanceUrl = myPerformanceUrl;
        }

        /**
         * Sits beside the showEndorsementRank switch, but this class does not tie one to the
         * other, so each is set and read on its own.
         */
        public String getEndorsementRankUrl() {
            return endorsementRankUrl;
        }

        public void setEndorsementRankUrl(String endorsementRankUrl) {
            this.endorsementRankUrl = endorsementRankUrl;
        }
    }
}
