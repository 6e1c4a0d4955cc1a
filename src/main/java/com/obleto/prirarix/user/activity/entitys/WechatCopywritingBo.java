/*
 * Carries the prompt text for unbinding or changing the bound WeChat account: data holds whether
 * the unbind limit is exceeded and the toast to show.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：解绑、更换微信的提示文案
 */
public class WechatCopywritingBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 0: the unbind limit is not reached yet.
         */
        private int isExceedLimit;
        private String toast;

        /**
         * An int rather than a boolean; a reply missing the field reads 0, the not-reached value.
         */
        public int getIsExceedLimit() {
            return isExceedLimit;
        }

        public void setIsExceedLimit(int isExceedLimit) {
            this.isExceedLimit = isExceedLimit;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }
    }
}
