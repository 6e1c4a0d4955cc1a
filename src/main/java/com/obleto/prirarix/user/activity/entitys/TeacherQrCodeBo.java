/*
 * Response holding a millisecond time value and a DataBean. The DataBean has three groups of QR
 * code, title and id strings: the user's own, a teacher's and a partner's. Only the three QR code
 * fields and wxId have setters; the titles and the other ids are read-only here.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class TeacherQrCodeBo extends BaseYJBo {

    /**
     * currentTimeMs is a plain long with a setter, and the class does not compare it against
     * anything.
     */
    private long currentTimeMs;
    private DataBean data;

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public DataBean getData() {
        // Returns null until setData is called or the field is filled.
        return data;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String wxQrcode;
        private String wxId;
        /**
         * wxTitle is the only field with a default value; the other eight start as null.
         */
        private String wxTitle = "我的二维码";
        private String teacherWxQrCode;
        private String teacherTitle;
        private String teacherWxId;
        private String partnerWxQrCode;
        private String partnerTitle;
        private String partnerWxId;

        public String getPartnerTitle() {
            return partnerTitle;
        }

        public String getPartnerWxId() {
            return partnerWxId;
        }

        public String getPartnerWxQrCode() {
            return partnerWxQrCode;
        }

        public String getTeacherTitle() {
            return teacherTitle;
        }

        public String getTeacherWxId() {
            return teacherWxId;
        }

        public String getTeacherWxQrCode() {
            return teacherWxQrCode;
        }

        public String getWxId() {
            return wxId;
        }

        public String getWxQrcode() {
            return wxQrcode;
        }

        public String getWxTitle() {
            return wxTitle;
        }

        public void setPartnerWxQrCode(String partnerWxQrCode) {
            this.partnerWxQrCode = partnerWxQrCode;
        }

        public void setTeacherWxQrCode(String teacherWxQrCode) {
            this.teacherWxQrCode = teacherWxQrCode;
        }

        public void setWxId(String wxId) {
            this.wxId = wxId;
        }

        public void setWxQrcode(String wxQrcode) {
            this.wxQrcode = wxQrcode;
        }
    }


}
