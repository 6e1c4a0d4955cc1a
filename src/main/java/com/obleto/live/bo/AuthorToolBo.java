package com.obleto.live.bo;

/**
 * One entry of the anchor's "more tools" list: its title (from yj_found_anchor_tools) and the
 * index that picks its icon and action.
 */
public class AuthorToolBo {

    private String title;
    private int index;

    public AuthorToolBo(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
