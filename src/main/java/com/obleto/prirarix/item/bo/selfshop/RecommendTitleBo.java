/*
 * Holds a single title string, set only through the constructor, with no setter.
 */
package com.obleto.prirarix.item.bo.selfshop;

/**
 * 推荐店铺标题
 */

public class RecommendTitleBo {


    private String title;

    public RecommendTitleBo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
