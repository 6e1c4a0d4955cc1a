/*
 * Holds a member success response whose DataBean carries a special topic id, an int flag, a
 * specialSub string and a successUrl. Every field has a plain getter and setter pair that stores
 * and returns the value unchanged. Fields default to 0 or null until they are set.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipSuccessInfoBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int vipInviteeSpecialId; //专题id
        /**
         * flag is stored as any int; nothing here restricts its range.
         */
        private int flag;
        private String specialSub;
        private String successUrl;

        public int getVipInviteeSpecialId() {
            return vipInviteeSpecialId;
        }

        public void setVipInviteeSpecialId(int vipInviteeSpecialId) {
            this.vipInviteeSpecialId = vipInviteeSpecialId;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getSpecialSub() {
            return specialSub;
        }

        public void setSpecialSub(String specialSub) {
            this.specialSub = specialSub;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }
    }
}
