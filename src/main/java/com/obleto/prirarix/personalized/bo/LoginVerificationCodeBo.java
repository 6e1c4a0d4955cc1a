/*
 * Holds the response to a login verification-code request. The data payload carries a captcha
 * image as a base64 string, its batch number, frequency-limit numbers and an app-user flag.
 * toString is null-safe on data and prints the error code and message from BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LoginVerificationCodeBo extends BaseYJBo {

    /**
     * data : {"frequencyLimitTime":10,"availabilityTimes":13,"frequencyLimitTimes":5,"isAppUser":0}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoginVerificationCodeBo{" +
                "data=" + (data != null ? data.toString() : "null") +
                ", errorCode=" + getErrorCode() +
                ", errorMessage='" + getErrorMessage() + '\'' +
                '}';
    }

    /**
     * Plain holder filled field by field through its setters. The numbers in the sample above show
     * how a response fills the four int fields; the two captcha strings are not in the sample.
     */
    public static class DataBean {
        /**
         * frequencyLimitTime : 10
         * availabilityTimes : 13
         * frequencyLimitTimes : 5
         * isAppUser : 0
         */
        private String captchaBase64;
        /**
         * Kept alongside captchaBase64 and exposed only through its getter and setter. Nothing
         * else in this class reads it.
         */
        private String captchaCodeBatchNo;
        private int frequencyLimitTime;
        private int availabilityTimes;
        private int frequencyLimitTimes;
        private int isAppUser;

        public String getCaptchaBase64() {
            return captchaBase64;
        }

        public void setCaptchaBase64(String captchaBase64) {
            this.captchaBase64 = captchaBase64;
        }

        public int getFrequencyLimitTime() {
            return frequencyLimitTime;
        }

        public void setFrequencyLimitTime(int frequencyLimitTime) {
            this.frequencyLimitTime = frequencyLimitTime;
        }

        public int getAvailabilityTimes() {
            return availabilityTimes;
        }

        public void setAvailabilityTimes(int availabilityTimes) {
            this.availabilityTimes = availabilityTimes;
        }

        public int getFrequencyLimitTimes() {
            return frequencyLimitTimes;
        }

        public void setFrequencyLimitTimes(int frequencyLimitTimes) {
            this.frequencyLimitTimes = frequencyLimitTimes;
        }

        public int getIsAppUser() {
            return isAppUser;
        }

        public void setIsAppUser(int isAppUser) {
            this.isAppUser = isAppUser;
        }

        public String getCaptchaCodeBatchNo() {
            return captchaCodeBatchNo;
        }

        public void setCaptchaCodeBatchNo(String captchaCodeBatchNo) {
            this.captchaCodeBatchNo = captchaCodeBatchNo;
        }

        @Override
        public String toString() {
            // Leaves out captchaBase64 and captchaCodeBatchNo, so logging this object does not
            // print the base64 image or the batch number.
            return "DataBean{" +
                    "frequencyLimitTime=" + frequencyLimitTime +
                    ", availabilityTimes=" + availabilityTimes +
                    ", frequencyLimitTimes=" + frequencyLimitTimes +
                    ", isAppUser=" + isAppUser +
                    '}';
        }
    }
}
