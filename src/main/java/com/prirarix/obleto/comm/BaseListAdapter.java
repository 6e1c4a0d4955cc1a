package com.prirarix.obleto.comm;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over one list of items; subclasses only build the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    /** Replaces the items with a copy of the given list (null clears them). */
    public void setItems(List<T> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
