/*
 * Carries the account-cancellation switch: data wraps a single int flag, set and read through
 * plain accessors.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：账号注销开关
 */
public class LogoutSwitchBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The int defaults to 0 when the field is absent, which is not the value 1 that allows
     * cancellation.
     */
    public static class DataBean {
        /**
         * 1: the user may cancel the account.
         */
        private int cancelUserSwitch;

        public int getCancelUserSwitch() {
            return cancelUserSwitch;
        }

        public void setCancelUserSwitch(int cancelUserSwitch) {
            this.cancelUserSwitch = cancelUserSwitch;
        }
    }
}
