package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * A red packet just created in a live room: the WeChat payment that funds it, and the trade number
 * to ask about that payment by.
 */
public class LiveRedPacketCreateResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerTradeNo;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String paySign;

        public String getPartnerTradeNo() {
            return partnerTradeNo;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
