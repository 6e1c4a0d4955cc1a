/*
 * A reply whose nested data carries seven payment strings: appId, nonceStr, packageValue,
 * partnerId, paySign, prepayId and timeStamp. All are read-only and filled by parsing.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class WXDoPayBo extends BaseYJBo {
    /**
     * This is null when the body has no data.
     */
    private DataBean data;

    public WXDoPayBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String appId;
        private String nonceStr;
        /**
         * The field is named packageValue because package is a Java keyword and cannot be a field
         * name.
         */
        private String packageValue;
        private String partnerId;
        private String paySign;
        private String prepayId;
        /**
         * Kept as a String, so no numeric conversion or overflow applies to it.
         */
        private String timeStamp;

        public DataBean() {
        }

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
