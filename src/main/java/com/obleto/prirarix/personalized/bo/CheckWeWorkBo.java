/*
 * Holds an optional WeChatWorkVO with agent, corp and app id strings and an int showStatus whose
 * values are not defined here; getData returns null if it was never set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * @module 是否展示企业微信
 */
public class CheckWeWorkBo extends BaseYJBo {
    private WeChatWorkVO data;

    public WeChatWorkVO getData() {
        return data;
    }

    public void setData(WeChatWorkVO data) {
        this.data = data;
    }

    public static class WeChatWorkVO {
        /**
         * 应用ID
         */
        public String agentId;
        /**
         * 外接企业的corpid
         */
        public String corpId;
        /**
         * 外接企业Id
         */
        public String appId;
        /**
         * 是否展示
         */
        public int showStatus;
    }
}
