/*
 * Carries the reply to a QR-code check: getData yields a DataBean with an int isQrcode and a
 * qrcodeData string. Neither class has setters, so outside code can only read these values.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class CheckQrcodeBo extends BaseYJBo {
    private DataBean data;

    public CheckQrcodeBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int isQrcode;
        private String qrcodeData;

        public DataBean() {
        }

        public int getIsQrcode() {
            return isQrcode;
        }

        public String getQrcodeData() {
            return qrcodeData;
        }
    }
}
