/*
 * Attaches a DataBean holding three Strings, two top URLs and a comment rule text, to the BaseYJBo
 * base type. Every field uses a plain get/set pair and stays null until assigned.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CommentConfigBo extends BaseYJBo {
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * CommentConfigBo and cannot be created without one.
     */
    public class DataBean {
        private String urlClickTop;
        private String urlImgTop;
        private String commentRule;


        public String getCommentRule() {
            return commentRule;
        }

        public String getUrlClickTop() {
            return urlClickTop;
        }

        public String getUrlImgTop() {
            return urlImgTop;
        }

        public void setCommentRule(String commentRule) {
            this.commentRule = commentRule;
        }

        public void setUrlClickTop(String urlClickTop) {
            this.urlClickTop = urlClickTop;
        }

        public void setUrlImgTop(String urlImgTop) {
            this.urlImgTop = urlImgTop;
        }
    }
}
