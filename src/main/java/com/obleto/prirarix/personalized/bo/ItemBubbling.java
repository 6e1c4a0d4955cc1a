/*
 * Plain holder for one bubble entry: head portrait, copy text and item type, all strings with
 * unchecked setters.
 */
package com.obleto.prirarix.personalized.bo;

public class ItemBubbling {

    /**
     * itemType : 300000
     */

    private String headPortrait;
    private String copywriting;
    /**
     * itemType is a String even though the sample value is numeric, so compare it as text.
     */
    private String itemType;

    public String getCopywriting() {
        return copywriting;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getItemType() {
        return itemType;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
