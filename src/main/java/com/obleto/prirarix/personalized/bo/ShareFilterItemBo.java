/*
 * A BaseYJBo reply whose nested data holds three strings: share text, a subtitle and an item
 * image. With no setters, only parsing can fill them.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class ShareFilterItemBo extends BaseYJBo {
    /**
     * This is null when the body has no data, so check getData() before reading the strings.
     */
    private DataBean data;

    public ShareFilterItemBo() {
    }

    public DataBean getData() {
        return data;
    }

    /**
     * It has only a no-argument constructor and getters, so an instance is built empty and filled
     * by the parser.
     */
    public static class DataBean implements Serializable {
        private String itemShareText;
        private String subtitle;
        private String itemImage;

        public DataBean() {
        }

        public String getItemShareText() {
            return itemShareText;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getItemImage() {
            return itemImage;
        }
    }
}
