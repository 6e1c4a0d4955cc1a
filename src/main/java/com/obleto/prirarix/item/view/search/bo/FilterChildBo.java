/*
 * Holds one filter choice's id, name, request key and value plus a selection flag, and can copy
 * itself through Object.clone.
 */
package com.obleto.prirarix.item.view.search.bo;

import com.obleto.prirarix.item.view.search.widget.filter.IAttributeView;

/**
 * One choice under a filter menu entry, or one category or brand aggregation of a search result.
 * When it is selected, paramValue is sent under paramKey.
 */
public class FilterChildBo implements IAttributeView.IChildData {
    private int itemId;
    private String itemName;
    private String paramKey;
    private String paramValue;
    /**
     * New choices start unselected.
     */
    private boolean isSelected = false;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Made public, while Object.clone is protected.
        return super.clone();
    }

    /**
     * 浅度克隆自身
     */
    public FilterChildBo cloneSelf() {
        try {
            // The copy has its own selection flag and shares the name, key and value strings,
            // which cannot change, so setSelected on the copy leaves the original as it was.
            return (FilterChildBo) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // This is reached only when clone throws, and callers then get null.
        return null;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    @Override
    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
