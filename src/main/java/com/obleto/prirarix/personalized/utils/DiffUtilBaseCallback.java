/*
 * Adapts two lists to RecyclerView's DiffUtil. It fetches the items at each position pair and
 * hands them to three abstract hooks that subclasses fill in: identity, content equality and the
 * change payload. Both lists are kept by reference as passed in.
 */
package com.obleto.prirarix.personalized.utils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class DiffUtilBaseCallback<T> extends DiffUtil.Callback {
    public final List<T> oldList;
    public final List<T> newList;

    public DiffUtilBaseCallback(List<T> old, List<T> newDatas) {
        this.oldList = old;
        this.newList = newDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil asks about no positions in it and the item
        // methods below do not index into it.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        T oldT = oldList.get(oldItemPosition);
        T newT = newList.get(newItemPosition);
        return isItemSame(oldT, newT);
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldT = oldList.get(oldItemPosition);
        T newT = newList.get(newItemPosition);
        return isContentSame(oldT, newT);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        T oldT = oldList.get(oldItemPosition);
        T newT = newList.get(newItemPosition);
        return buildChangePayload(oldT, newT);
    }

    public abstract boolean isItemSame(T oldItem, T newItem);

    public abstract boolean isContentSame(T oldItem, T newItem);

    public abstract Object buildChangePayload(T oldItem, T newItem);
}
