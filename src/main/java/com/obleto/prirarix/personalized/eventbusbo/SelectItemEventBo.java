/*
 * Bundles an item id, its position and a click flag, all public and set by the only constructor.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class SelectItemEventBo {
    public int itemId;
    public int position;
    public boolean isClickItem;

    public SelectItemEventBo(int itemId, int position,boolean isClickItem) {
        this.itemId = itemId;
        this.position = position;
        this.isClickItem = isClickItem;
    }
}
