/*
 * Plain holder for a footer's load title and load type, read and written through getters and
 * setters; they start as null and 0.
 */
package com.obleto.prirarix.item.bo;

public class FooterBean {

    private String loadTitle;
    private int loadType;

    public String getLoadTitle() {
        return loadTitle;
    }

    public void setLoadTitle(String loadTitle) {
        this.loadTitle = loadTitle;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }
}
