/*
 * The inviter's fields are private and have getters, and invCode, buyName and type also have
 * setters. The sign-up fields that follow are public and are set by direct access.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * The inviter a new user is recruited by, shown on the confirm page before the account is made.
 */
public class RecruitedInfoBo extends BaseYJBo {
    /**
     * Null until it is set; setData replaces it as a whole.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String userName;
        private String userTel;
        private String shopName;
        /**
         * This code can be overwritten through setInvCode after the object is filled.
         */
        private String invCode;
        private String buyName;
        /**
         * An int code whose values this class does not define.
         */
        private int type;
        /** The new user's own sign-up data, added before the confirm page opens. */
        public String countryCode;
        public String phone;
        /**
         * Once it is set, the SMS code stays in this object as plain text.
         */
        public String smsCode;
        public int activityType;
        public String regTicket;
        /**
         * fromType and activityType are ints whose values are not defined here. Both read 0 when
         * they are never set.
         */
        public int fromType;

        public String getUserName() {
            return userName;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getShopName() {
            return shopName;
        }

        public String getInvCode() {
            return invCode;
        }

        public void setInvCode(String invCode) {
            this.invCode = invCode;
        }

        public String getBuyName() {
            return buyName;
        }

        public void setBuyName(String buyName) {
            this.buyName = buyName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
