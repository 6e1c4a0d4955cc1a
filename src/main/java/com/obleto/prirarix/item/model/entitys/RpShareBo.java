/*
 * Holds share content: an image, text, a title and a URL, kept in public DataBean fields that are
 * read and written directly.
 */
package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RpShareBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {

        public String img;
        public String content;
        public String shareTitle;
        public String url;
    }
}
