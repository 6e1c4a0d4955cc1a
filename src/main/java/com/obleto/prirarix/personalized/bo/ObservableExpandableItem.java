/*
 * Base for list rows that can be expanded and hold child items, observable for data binding. It
 * keeps an expanded flag and a sub-item list that the add methods create lazily. Every read method
 * treats a null list as empty instead of failing.
 */
package com.obleto.prirarix.personalized.bo;

import androidx.databinding.BaseObservable;

import com.chad.library.adapter.base.entity.IExpandable;
import com.prirarix.yunjicore.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ObservableExpandableItem<T> extends BaseObservable implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public void addAllSubItem(List<T> newList) {
        if (CollectionUtils.isEmpty(newList)) {
            return;
        }

        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }

        mSubItems.addAll(newList);
    }

    public void addSubItem(T item) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }

        mSubItems.add(item);
    }

    /**
     * A position that is negative, or at or past the end, appends the item instead of throwing, so
     * any index is accepted.
     */
    public void addSubItem(int position, T item) {
        if (mSubItems == null || position < 0 || position >= mSubItems.size()) {
            addSubItem(item);
        } else {
            mSubItems.add(position, item);
        }
    }

    public boolean contains(T item) {
        return mSubItems != null && mSubItems.contains(item);
    }

    /**
     * Returns null for a bad position or when there are no sub-items, so null can also mean that a
     * null item was stored.
     */
    public T getSubItem(int position) {
        if (hasSubItem() && position >= 0 && position < mSubItems.size()) {
            return mSubItems.get(position);
        }
        return null;
    }

    public int getSubItemPosition(T item) {
        return mSubItems != null ? mSubItems.indexOf(item) : -1;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    public boolean removeSubItem(T item) {
        return mSubItems != null && mSubItems.remove(item);
    }

    public boolean removeSubItem(int position) {
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            return true;
        }
        return false;
    }

    @Override
    public void setExpanded(boolean expand) {
        mExpandable = expand;
    }

    /**
     * Keeps the given list itself, so later adds and removes change the caller's list; passing
     * null returns to the lazy state.
     */
    public void setSubItems(List<T> subItems) {
        mSubItems = subItems;
    }
}
