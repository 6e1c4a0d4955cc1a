/*
 * Extracts the cloud command message from the response's nested Data.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * @module 获取推送消息token
 */
public class CloudTokenBo extends BaseYJBo {

    private Data data;


    public static class Data {
        public String password;
        public String cloudCommandMsg;

    }

    /**
     * Returns an empty string, never null, when data is missing or its message is null or empty.
     */
    public String getCloudMsg() {
        if (data != null && !TextUtils.isEmpty(data.cloudCommandMsg)) {
            return data.cloudCommandMsg;
        }
        return "";
    }
}
