/*
 * Holds a share payload of text, text id, link, link image and title, all read through getters,
 * inside data.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 此页面用于分享
 */

public class OrderShareBo extends BaseYJBo {
    private OrderShare data;

    public OrderShare getData() {
        return data;
    }

    public static class OrderShare {
        private String text;

        private long textId;//文案Id

        private String link;

        private String linkImg;

        private String title;

        public String getLink() {
            return link;
        }

        public String getLinkImg() {
            return linkImg;
        }

        public String getText() {
            return text;
        }

        public String getTextId() {
            // Concatenating the long with "" means the result is never null, with "0" for an unset
            // id.
            return textId + "";
        }

        public String getTitle() {
            return title;
        }
    }
}
