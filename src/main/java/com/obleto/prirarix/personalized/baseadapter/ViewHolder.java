/*
 * Holder for RecyclerView rows that caches child views by id. get either inflates a new item and
 * tags it with a new holder, or reads the holder back from an existing view's tag and updates its
 * position.
 */
package com.obleto.prirarix.personalized.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Viewholder基类
 */
@Deprecated
public class ViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views;
    public View            convertView;
    public int             position;
    public Context context;
    public int             layoutId = 0;

    public ViewHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
        convertView = itemView;
        views = new SparseArray<>();
    }

    /**
     * This constructor stores the holder in the view's tag, which get relies on, while the
     * two-argument constructor does not.
     */
    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        convertView = itemView;
        this.position = position;
        views = new SparseArray<>();
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View itemView, ViewGroup parent, int layoutId, int position) {
        if (itemView == null) {
            // attachToRoot is false, so the parent only supplies layout parameters and the
            // RecyclerView adds the view itself.
            itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(context, itemView, parent, position);
            holder.layoutId=layoutId;
            return holder;
        } else {
            // An existing view must have come from the tagging constructor, and only its position
            // is updated.
            ViewHolder holder = (ViewHolder) itemView.getTag();
            holder.position = position;
            return holder;
        }
    }

    /**
     * 通过id获得view对象
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // Each id is searched once and then cached. An id missing from the layout caches null, so
        // it is searched again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
