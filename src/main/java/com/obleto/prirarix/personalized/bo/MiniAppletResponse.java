/*
 * Carries mini program and sharing settings as a MiniAppletInfo payload: page paths, user names,
 * app ids, a web page URL, a description, a program type and a current live id. The response
 * exposes data only through getData, with no setter. MiniAppletInfo pairs getters with setters for
 * only some of its fields, and nothing validates or combines the values.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 小程序信息
 */

public class MiniAppletResponse extends BaseYJBo{

    /**
     * Private with no setter, so outside this class it can be filled only by reflection; otherwise
     * getData returns null.
     */
    private MiniAppletInfo data;

    public MiniAppletInfo getData() {
        return data;
    }
    /**
     * A static nested class, so it can be created without an outer response.
     */
    public static class MiniAppletInfo{

        /**
         * path, userName, webPageUrl, contentPath, description, miniProgramType, weixinAppId,
         * currentMarsId and personalCenterPath have getters but no setters, so like data they can
         * be set only inside the class or by reflection.
         */
        private String path;
        private String showPath;
        private String liveAdPath;//直播页面路径
        private String livePath;//群直播
        private String liveUserName;
        private String shortVideoPath;// 短视频
        private String userName;
        private String xUserName;
        private String xShop;
        private String webPageUrl;
        private String contentPath;//稿子
        private String description;
        /**
         * miniProgramType and currentMarsId are ints that read 0 when never filled.
         */
        private int miniProgramType;
        /**
         * Three separate app id strings are kept; each getter returns only its own field, and none
         * falls back to another when null.
         */
        private String weixinAppId;
        private String obletoWeixinAppId;
        private String weixinAppIdForApp;
        private int currentMarsId;//全站直播ID
        private String personalCenterPath;//个人分享页面
        private String choseGoodPath; //动态发布（发货）
        private String imageTextPath; //图文采集、直播向分享 (商品详情、链接)
        public String getPath() {
            return path;
        }

        public int getCurrentMarsId() {
            return currentMarsId;
        }

        public String getShowPath() {
            return showPath;
        }

        public String getLiveAdPath() {
            return liveAdPath;
        }

        public String getLivePath() {
            return livePath;
        }

        public String getLiveUserName() {
            return liveUserName;
        }

        public String getShortVideoPath() {
            return shortVideoPath;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * The accessor names keep the lowercase x after get and set, matching the field names
         * xUserName and xShop.
         */
        public String getxUserName() {
            return xUserName;
        }

        public String getxShop() {
            return xShop;
        }

        public String getWebPageUrl() {
            return webPageUrl;
        }

        public String getContentPath() {
            return contentPath;
        }

        public String getDescription() {
            return description;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public String getWeixinAppId() {
            return weixinAppId;
        }

        public String getObletoWeixinAppId() {
            return obletoWeixinAppId;
        }

        public String getWeixinAppIdForApp() {
            return weixinAppIdForApp;
        }

        public String getPersonalCenterPath() {
            return personalCenterPath;
        }

        public String getChoseGoodPath() {
            return choseGoodPath;
        }

        public String getImageTextPath() {
            return imageTextPath;
        }

        /**
         * Each setter below overwrites one field with no null or format check.
         */
        public void setChoseGoodPath(String choseGoodPath) {
            this.choseGoodPath = choseGoodPath;
        }

        public void setImageTextPath(String imageTextPath) {
            this.imageTextPath = imageTextPath;
        }

        public void setLiveAdPath(String liveAdPath) {
            this.liveAdPath = liveAdPath;
        }

        public void setLivePath(String livePath) {
            this.livePath = livePath;
        }

        public void setLiveUserName(String liveUserName) {
            this.liveUserName = liveUserName;
        }

        public void setShortVideoPath(String shortVideoPath) {
            this.shortVideoPath = shortVideoPath;
        }

        public void setShowPath(String showPath) {
            this.showPath = showPath;
        }

        public void setWeixinAppIdForApp(String weixinAppIdForApp) {
            this.weixinAppIdForApp = weixinAppIdForApp;
        }

        public void setObletoWeixinAppId(String obletoWeixinAppId) {
            this.obletoWeixinAppId = obletoWeixinAppId;
        }

        public void setxShop(String xShop) {
            this.xShop = xShop;
        }

        public void setxUserName(String xUserName) {
            this.xUserName = xUserName;
        }

    }
}
