/*
 * Record of one network call made from a page: timing, result code, URL, method, protocol, page id
 * and shop id, on top of BasePageInfo. The Builder fills a single instance in place. build() draws
 * a new traceId from a fresh Random on every call, so building twice from one builder returns the
 * same object with its traceId replaced.
 */
package com.obleto.report.monitor.bean;

import java.util.Random;

public class PageInterfaceInfo extends BasePageInfo {

    private long spendTime;// 耗时 ms
    private int code;//接口返回的state
    /**
     * Set by setShopId; the inherited vShopId keeps its MUserManagers value.
     */
    private String shopId;//店ID
    private String url;//接口 URL
    private String reqType;//请求方式 ： POST GET
    private String protocol;//协议类型 ： HTTP
    private String pageId;//页面ID
    /**
     * A raw timestamp here, unlike the formatted string reqTime in PageEventListInfo.
     */
    private long reqTime;//服务器请求时间  时间戳
    /**
     * No builder setter writes this; only build() assigns it, so an instance not made through
     * build() keeps 0.
     */
    private long traceId;//服务器调试ID


    public static class Builder {

        private PageInterfaceInfo mPageInterfaceInfo;

        public Builder() {
            mPageInterfaceInfo = new PageInterfaceInfo();
        }

        public PageInterfaceInfo build() {
            // Math.abs keeps the id at zero or above in every case but one: if nextLong returns
            // Long.MIN_VALUE, abs overflows and the id stays negative.
            mPageInterfaceInfo.traceId = Math.abs(new Random().nextLong());
            return mPageInterfaceInfo;
        }

        public Builder setAppVerison(String appVerison) {
            mPageInterfaceInfo.appVerison = appVerison;
            return this;
        }

        public Builder setCode(int code) {
            mPageInterfaceInfo.code = code;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            mPageInterfaceInfo.deviceId = deviceId;
            return this;
        }

        public Builder setEnv(String env) {
            mPageInterfaceInfo.env = env;
            return this;
        }

        public Builder setNetwork(String network) {
            mPageInterfaceInfo.network = network;
            return this;
        }

        public Builder setPageId(String pageId) {
            mPageInterfaceInfo.pageId = pageId;
            return this;
        }

        public Builder setProtocol(String protocol) {
            mPageInterfaceInfo.protocol = protocol;
            return this;
        }

        public Builder setReqTime(long reqTime) {
            mPageInterfaceInfo.reqTime = reqTime;
            return this;
        }

        public Builder setReqType(String reqType) {
            mPageInterfaceInfo.reqType = reqType;
            return this;
        }

        public Builder setShopId(String shopId) {
            mPageInterfaceInfo.shopId = shopId;
            return this;
        }

        public Builder setSpendTime(long spendTime) {
            mPageInterfaceInfo.spendTime = spendTime;
            return this;
        }

        public Builder setUrl(String url) {
            mPageInterfaceInfo.url = url;
            return this;
        }

        public Builder setUserId(String userId) {
            mPageInterfaceInfo.userId = userId;
            return this;
        }

        public Builder setoSPlatform(String oSPlatform) {
            mPageInterfaceInfo.oSPlatform = oSPlatform;
            return this;
        }

        public Builder setoSversion(int oSversion) {
            mPageInterfaceInfo.oSversion = oSversion;
            return this;
        }
    }
}
