/*
 * Holds what a shared session card shows inside data: a title, content, a head text and a foot
 * text, an icon URL and a skip URL.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class SessionShareBo extends BaseYJBo {
    private DataBean data;

    public SessionShareBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String skipUrl;
        private String contentHead;
        private String contentFoot;
        private String iconUrl;
        private String title;
        private String content;

        public DataBean() {
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        /**
         * skipUrl is the only field with a setter, so the link can be swapped after the object is
         * filled while the texts stay as they were given.
         */
        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public String getContentHead() {
            return contentHead;
        }

        public String getContentFoot() {
            return contentFoot;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
