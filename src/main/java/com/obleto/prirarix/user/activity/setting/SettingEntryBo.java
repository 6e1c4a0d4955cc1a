/*
 * Response model for the settings entry, with its payload nested in DataBean under the data field.
 * It adds no logic beyond getters and setters.
 */
package com.obleto.prirarix.user.activity.setting;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SettingEntryBo extends BaseYJBo {
    /**
     * Stays null until setData is called, so callers must handle a response that carries no
     * payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an outer SettingEntryBo instance. Its boolean
     * flags default to false and its strings to null whenever they are never set.
     */
    public static class DataBean {
        /**
         * 用于判断开通提现银行卡入口打开状态
         */
        private boolean openFailed;
        /**
         * 用于判断是否显示银行卡入口
         */
        private boolean showBankCardEntry;
        /**
         * 银行卡标题
         */
        private String bankEntryText;
        /**
         * 跳转web链接
         */
        private String jumpUrl;
        /**
         * 判断是否展示订单支付方式的开关
         */
        private boolean ybOrderPaySwitch;

        public String getBankEntryText() {
            return bankEntryText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public boolean isOpenFailed() {
            return openFailed;
        }

        public boolean isShowBankCardEntry() {
            return showBankCardEntry;
        }

        public boolean isYbOrderPaySwitch() {
            return ybOrderPaySwitch;
        }

        public void setBankEntryText(String bankEntryText) {
            this.bankEntryText = bankEntryText;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOpenFailed(boolean openFailed) {
            this.openFailed = openFailed;
        }

        public void setShowBankCardEntry(boolean showBankCardEntry) {
            this.showBankCardEntry = showBankCardEntry;
        }

        public void setYbOrderPaySwitch(boolean ybOrderPaySwitch) {
            this.ybOrderPaySwitch = ybOrderPaySwitch;
        }
    }
}
