/*
 * Wraps a layout's root view and caches findViewById results in a SparseArray keyed by view id.
 */
package com.prirarix.yunjicore.widget.nicedialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the views of a dialog's layout once and keeps them by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View view) {
        this.convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the layout stores null, so each later call searches again and returns
        // null.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a wrong T fails with a ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
