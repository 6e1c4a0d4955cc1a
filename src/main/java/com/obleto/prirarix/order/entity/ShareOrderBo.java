/*
 * Wraps share data in a BaseYJBo response. The outer object holds one DataBean, which keeps the
 * Android and iOS share links, presale title and content, order id and item link as plain strings
 * and offers a debug toString.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 功能描述:分享的实体
 *
 */

public class ShareOrderBo extends BaseYJBo {

    /**
     * Null until setData is called; getData creates no default.
     */
    private DataBean data;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an enclosing ShareOrderBo instance.
     */
    public static class DataBean {

        /**
         * Android and iOS links are kept in separate fields, and nothing in this class chooses
         * between them by platform.
         */
        private String androidShareUrl;

        private String presaleShareContent;

        private String iosShareUrl;

        private String presaleShareTitle;

        private String orderId;

        private String itemUrl;

        public String getAndroidShareUrl() {
            return androidShareUrl;
        }

        public void setAndroidShareUrl(String androidShareUrl) {
            this.androidShareUrl = androidShareUrl;
        }

        public String getPresaleShareContent() {
            return presaleShareContent;
        }

        public void setPresaleShareContent(String presaleShareContent) {
            this.presaleShareContent = presaleShareContent;
        }

        public String getIosShareUrl() {
            return iosShareUrl;
        }

        public void setIosShareUrl(String iosShareUrl) {
            this.iosShareUrl = iosShareUrl;
        }

        public String getPresaleShareTitle() {
            return presaleShareTitle;
        }

        public void setPresaleShareTitle(String presaleShareTitle) {
            this.presaleShareTitle = presaleShareTitle;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        @Override
        public String toString() {
            // Joins all six fields in declaration order, each wrapped in single quotes; a null
            // field prints as the text null inside the quotes, for example orderId='null'.
            return "LaterFee{" +
                    "androidShareUrl='" + androidShareUrl + '\'' +
                    ", presaleShareContent='" + presaleShareContent + '\'' +
                    ", iosShareUrl='" + iosShareUrl + '\'' +
                    ", presaleShareTitle='" + presaleShareTitle + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", itemUrl='" + itemUrl + '\'' +
                    '}';
        }
    }
}
