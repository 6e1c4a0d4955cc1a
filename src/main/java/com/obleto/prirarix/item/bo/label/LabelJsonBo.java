/*
 * Holds three integer identifiers for an item's label: the item, its activity category and a
 * time-limited activity id. It can be built empty and filled through setters, or built in one step
 * with all three values; any field not set stays 0.
 */
package com.obleto.prirarix.item.bo.label;

public class LabelJsonBo {
    /**
     * itemId
     */
    private int itemId;
    /**
     * 活动CATEGORY
     */
    private int activityCategory;
    /**
     * 限时活动ID
     */
    private int limitActivityId;


    /**
     * Declared explicitly because the three-argument constructor below would otherwise remove
     * Java's implicit no-argument constructor.
     */
    public LabelJsonBo() {
    }


    public int getActivityCategory() {
        return activityCategory;
    }

    public int getItemId() {
        return itemId;
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public void setActivityCategory(int activityCategory) {
        this.activityCategory = activityCategory;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public LabelJsonBo(int itemId, int activityCategory, int limitActivityId) {
        this.itemId = itemId;
        this.activityCategory = activityCategory;
        this.limitActivityId = limitActivityId;
    }
}
