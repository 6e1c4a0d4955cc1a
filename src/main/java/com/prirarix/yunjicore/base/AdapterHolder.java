/*
 * Inflates a list row once and caches its child views by id, so repeated lookups skip
 * findViewById. The holder is stored as the row view's tag. obtain builds a new holder when no
 * recycled view is given, or reads the existing holder back from that tag, and that is how
 * KJAdapter reuses rows.
 */
package com.prirarix.yunjicore.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseAdapter的ViewHolder
 */
public class AdapterHolder {
    public final View itemView;
    public final SparseArray<View> views;
    public final int viewType;

    public AdapterHolder(ViewGroup parent, int layoutId, int viewType) {
        this.viewType = viewType;
        views = new SparseArray<>();
        itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId,
                parent,
                false);
        // Without this tag, obtain could not recover the holder from a recycled row and its cast
        // would fail.
        itemView.setTag(this);
    }


    public static AdapterHolder obtain(View itemView, ViewGroup parent, int layoutId,
                                       int position) {
        AdapterHolder holder;
        if (itemView == null) {
            holder = new AdapterHolder(parent, layoutId, position);
        } else {
            holder = (AdapterHolder) itemView.getTag();
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // On a miss the id is looked up in the row and the result is cached. If the row has no
        // such view, the cached null reads back as a miss, so the lookup is done again on the next
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
