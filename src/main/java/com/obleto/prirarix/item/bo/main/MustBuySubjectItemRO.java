/*
 * Pairs one item id with an image string; it is the element type of MustBuyMainPushModuleRO's
 * list.
 */
package com.obleto.prirarix.item.bo.main;

public class MustBuySubjectItemRO {
    /**
     * itemId : 144527
     */

    private String imgUrl;
    private int itemId;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
