/*
 * Page timing event: BasePageInfo's device and user fields plus a page id, request time, shop id
 * and a StepBean of stage durations. The Builder creates its instance up front and every setter
 * writes straight into it. As a result build() returns that same object each time, and setters
 * called after build() still change it.
 */
package com.obleto.report.monitor.bean;

/**
 * Details 页面事件
 */

public class PageEventListInfo extends BasePageInfo {

    /**
     * Stays null unless setStep is called.
     */
    private StepBean step;
    private String pageId;//页面ID
    private String reqTime;//请求时间 yyyy-MM-dd’T’HH:mm:ss"
    /**
     * Separate from the inherited vShopId; the builder sets only this one, so vShopId keeps its
     * MUserManagers value.
     */
    private String shopId;// 店铺Id

    public static class Builder {

        private PageEventListInfo mPageEventListInfo;

        /**
         * Fields the builder has no setter for keep the BasePageInfo initializer values; for
         * example, cTime stays "0".
         */
        public Builder() {
            mPageEventListInfo = new PageEventListInfo();
        }

        public PageEventListInfo build() {
            return mPageEventListInfo;
        }

        public Builder setAppVerison(String appVerison) {
            mPageEventListInfo.appVerison = appVerison;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            mPageEventListInfo.deviceId = deviceId;
            return this;
        }

        public Builder setEnv(String env) {
            mPageEventListInfo.env = env;
            return this;
        }

        public Builder setNetwork(String network) {
            mPageEventListInfo.network = network;
            return this;
        }

        public Builder setPageId(String pageId) {
            mPageEventListInfo.pageId = pageId;
            return this;
        }

        public Builder setReqTime(String reqTime) {
            mPageEventListInfo.reqTime = reqTime;
            return this;
        }

        public Builder setShopId(String shopId) {
            mPageEventListInfo.shopId = shopId;
            return this;
        }

        public Builder setStep(StepBean step) {
            mPageEventListInfo.step = step;
            return this;
        }

        public Builder setUserId(String userId) {
            mPageEventListInfo.userId = userId;
            return this;
        }

        public Builder setoSPlatform(String oSPlatform) {
            mPageEventListInfo.oSPlatform = oSPlatform;
            return this;
        }

        public Builder setoSversion(int oSversion) {
            mPageEventListInfo.oSversion = oSversion;
            return this;
        }
    }

    /**
     * Five durations in the order listed; any step left unset stays 0.
     */
    public static class StepBean {
        /**
         * intent：页面跳转前耗时
         */
        public long step1;
        /**
         * init：页面初始化耗时
         */
        public long step2;
        /**
         * request：接口请求耗时 多次调用接口的耗时求集合或最大耗时存入
         */
        public long step3;
        /**
         * render：渲染测绘-开始测绘到测绘结束耗时
         */
        public long step4;
        /**
         * comlete：页面创建完毕的生命周期onCreate运行完毕的耗时
         */
        public long step5;
    }
}
