/*
 * Response for invite-friend configuration: a timestamp in milliseconds and a DataBean holding two
 * coin amounts and a background picture. Accessors store and return values unchanged.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 邀请好友的配置信息
 */
public class InviteVipConfigBo extends BaseYJBo {

    /**
     * currentTimeMs: 1584009088607
     * data : {"coinMaxValue":"189.21","coinSumValue":"100","vipManagementEntryBackgroundPicture":""}
     */

    private long currentTimeMs;
    /**
     * May be null, because no default DataBean is created.
     */
    private DataBean data;

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public DataBean getData() {
        return data;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The coin values stay strings, such as the sample's decimal amount, so readers must parse
     * them and handle text that is not a number.
     */
    public static class DataBean {
        /**
         * coinMaxValue : 189.21
         * coinSumValue : 100
         * vipManagementEntryBackgroundPicture :
         */

        private String coinMaxValue;
        private String coinSumValue;
        private String vipManagementEntryBackgroundPicture;

        public String getCoinMaxValue() {
            return coinMaxValue;
        }

        public String getCoinSumValue() {
            return coinSumValue;
        }

        public String getVipManagementEntryBackgroundPicture() {
            return vipManagementEntryBackgroundPicture;
        }

        public void setCoinMaxValue(String coinMaxValue) {
            this.coinMaxValue = coinMaxValue;
        }

        public void setCoinSumValue(String coinSumValue) {
            this.coinSumValue = coinSumValue;
        }

        public void setVipManagementEntryBackgroundPicture(String vipManagementEntryBackgroundPicture) {
            this.vipManagementEntryBackgroundPicture = vipManagementEntryBackgroundPicture;
        }
    }
}
