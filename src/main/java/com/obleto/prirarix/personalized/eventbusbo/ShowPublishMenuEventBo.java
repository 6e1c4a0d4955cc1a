/*
 * Carries a goods item id, a name, and small and big image strings. The four-argument constructor
 * sets them all; the empty constructor leaves them null and 0.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class ShowPublishMenuEventBo implements Serializable {
    /**
     * An int, so an empty instance reads as item 0 rather than null.
     */
    private int itemId;
    private String itemName;
    /**
     * The small and big images are separate strings; neither is derived from the other.
     */
    private String itemImgSmall;
    private String itemImgBig;

    public ShowPublishMenuEventBo() {
    }

    /** The goods a web page offers to publish about (its "common/shouPublishMenu" link). */
    public ShowPublishMenuEventBo(int itemId, String itemName, String itemImgSmall, String itemImgBig) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemImgSmall = itemImgSmall;
        this.itemImgBig = itemImgBig;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public String getItemImgBig() {
        return itemImgBig;
    }
}
