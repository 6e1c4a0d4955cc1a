/*
 * A Serializable bean that holds a content item's title, main image and content id as plain
 * strings. Each field is written and read through a matching setter and getter, with no checks.
 */
package com.obleto.prirarix.personalized.bo.shop;

import java.io.Serializable;

/**
 * Implements Serializable so instances can pass through Java serialization. All three fields are
 * Strings, so no custom serialization code is needed.
 */
public class MaterialContent implements Serializable {
    private String title;   //内容标题
    private String mainImg;
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getTitle() {
        return title;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
