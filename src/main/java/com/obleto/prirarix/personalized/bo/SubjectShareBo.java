/*
 * Unlike the replies around it, this class extends no base and is only Serializable. Its nested
 * data and every field have setters, so an instance can be built in code as well as parsed.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * How a subject page is shared: its text, picture and link.
 */
public class SubjectShareBo implements Serializable {
    /**
     * Starts null. setData must run, or parsing must fill it, before calls such as
     * getData().getUrl().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested type is Serializable too, so the holder and its data can go through Java
     * serialization together.
     */
    public static class DataBean implements Serializable {
        private String subjectShareContent;
        private String smallImg;
        private String url;

        public String getSubjectShareContent() {
            return subjectShareContent;
        }

        public void setSubjectShareContent(String subjectShareContent) {
            this.subjectShareContent = subjectShareContent;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
