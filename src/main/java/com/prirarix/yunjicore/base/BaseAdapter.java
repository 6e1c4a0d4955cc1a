/*
 * Base RecyclerView adapter that keeps its rows in a public ArrayList and redraws the whole list
 * after each change. Subclasses still create and bind view holders, while the item count and ids
 * come from this list.
 */
package com.prirarix.yunjicore.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public ArrayList<T> items;

    public BaseAdapter() {
        items = new ArrayList<>();
        // Stable ids come from each item's position, so every row has a distinct id.
        setHasStableIds(true);
    }

    /**
     * A null collection is ignored and the current rows stay. Otherwise the list is replaced with
     * the given contents.
     */
    public void setItems(Collection<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItems(Collection<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null only when the list is empty; otherwise the position must be in range.
     */
    public T getItem(int position) {
        if (items != null && items.size() > 0)
            return items.get(position);
        else
            return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
