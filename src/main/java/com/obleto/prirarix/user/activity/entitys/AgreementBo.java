/*
 * Holds the reply for the about page's legal agreements: a BaseYJBo whose data field wraps a
 * DataBean with a jump URL string and the list of agreements, exposed through plain getters and
 * setters.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 类描述：关于页的法律协议
 */
public class AgreementBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a plain string; nothing here checks it, so a null or empty value passes straight
         * on to whoever opens it.
         */
        private String aboutObleToJumpUrl;
        /**
         * The agreements to show; the about entry gets its mark only when there are some.
         */
        private List<Object> data;

        public String getAboutObleToJumpUrl() {
            return aboutObleToJumpUrl;
        }

        public void setAboutObleToJumpUrl(String aboutObleToJumpUrl) {
            this.aboutObleToJumpUrl = aboutObleToJumpUrl;
        }

        public List<Object> getData() {
            return data;
        }

        public void setData(List<Object> data) {
            this.data = data;
        }
    }
}
