/*
 * Response wrapping an ApplyInfoBean that holds an apply day, a real name and a refund amount, all
 * as strings.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ApplyInfo extends BaseYJBo {

    private ApplyInfoBean data;

    public ApplyInfoBean getData() {
        // Returns null until setData is called or the field is filled.
        return data;
    }

    public void setData(ApplyInfoBean data) {
        this.data = data;
    }

    public static class ApplyInfoBean {
        private String applyDay;
        private String realName;
        /**
         * The refund amount is a String, not a number, so any arithmetic on it needs parsing
         * first.
         */
        private String refundMoney;

        public String getApplyDay() {
            return applyDay;
        }

        public String getRealName() {
            return realName;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setApplyDay(String applyDay) {
            this.applyDay = applyDay;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }
    }
}
