/*
 * Holds a preview entry: content id, image, item id, a jump type with its value, and a preview
 * text.
 */
package com.obleto.prirarix.item.bo.main;

public class MustBuyPreModuleRO {
    /**
     * contentId : 1
     * jumpType : 8
     * jumpValue : 145268
     * preText : 点击预览
     */

    private int contentId;
    private String imgUrl;
    private int itemId;
    /**
     * Integer code read together with jumpValue; the codes are not defined here.
     */
    private int jumpType;
    /**
     * Stored as text although the sample shows a number, so code needing an integer has to convert
     * it.
     */
    private String jumpValue;
    private String preText;

    public int getContentId() {
        return contentId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getPreText() {
        return preText;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }
}
