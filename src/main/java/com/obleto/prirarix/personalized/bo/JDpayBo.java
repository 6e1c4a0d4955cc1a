/*
 * Response wrapper whose data holds the order id, macid, appid and signed data that the JD pay SDK
 * takes to start a payment.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class JDpayBo extends BaseYJBo {
    /**
     * Stays null when the response carries no data object, so callers check it before reading the
     * pay fields.
     */
    private DataBean data;

    public JDpayBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** What the JD pay SDK needs to pay an order. */
    public static class DataBean {
        private String orderId;
        private String macid;
        private String appid;
        private String signData;

        public String getOrderId() {
            return orderId;
        }

        public String getMacid() {
            return macid;
        }

        public String getAppid() {
            return appid;
        }

        public String getSignData() {
            return signData;
        }
    }
}
