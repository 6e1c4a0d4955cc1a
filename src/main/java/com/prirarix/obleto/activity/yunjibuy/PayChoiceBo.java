/*
 * Holds one payment way whose type, name, image URL and link are read-only once built; only the
 * selection flag can change after creation.
 */
package com.prirarix.obleto.activity.yunjibuy;

/**
 * One pay type parsed by PayChoiceUtils; select marks the chosen one.
 */
public class PayChoiceBo {
    private int type;
    private String name;
    private String imgUrl;
    private String url;
    private boolean select;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this entry; nothing here clears the others, so keeping a single entry selected
     * is the caller's job.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
