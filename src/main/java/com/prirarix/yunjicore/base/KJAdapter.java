/*
 * AbsListView adapter that inflates one layout per row through AdapterHolder and passes each item
 * to convert with a flag telling whether the list is scrolling. The constructor makes the adapter
 * the list's scroll listener. It tracks scroll state in isScrolling and forwards every event to
 * one optional extra listener. When scrolling stops, it refreshes the list, so rows bound while
 * the flag was true are bound again with it false.
 */
package com.prirarix.yunjicore.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class KJAdapter<T> extends android.widget.BaseAdapter implements AbsListView.OnScrollListener {

    public boolean isScrolling;
    public Context context;
    public LayoutInflater inflater;

    public Collection<T> data;
    public final int layoutRes;

    public AbsListView.OnScrollListener scrollListener;
    public AbsListView listView;

    /**
     * A null collection is swapped for an empty list, so getCount never sees null. listView must
     * not be null, since both the context and the scroll hookup come from it.
     */
    public KJAdapter(AbsListView listView, Collection<T> data, int layoutRes) {
        if (data == null) {
            data = new ArrayList<>(0);
        }
        this.data = data;
        this.layoutRes = layoutRes;

        this.listView = listView;
        context = listView.getContext();
        inflater = LayoutInflater.from(context);

        // This replaces any scroll listener the list already had; other listeners must go through
        // addOnScrollListener to still get events.
        this.listView.setOnScrollListener(this);
    }

    /**
     * Only one extra listener is kept, so a second call replaces the first.
     */
    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void convert(AdapterHolder holder, T data, int position, boolean scrolling) {

    }

    public void bindItem(AdapterHolder holder, T data, boolean scrolling, int position) {
        convert(holder, getItem(position), position, scrolling);
    }

    public final AdapterHolder obtainHolder(int position, View itemView, ViewGroup parent) {
        return AdapterHolder.obtain(itemView, parent, layoutRes, position);
    }

    public void setData(Collection<T> data) {
        if (data == null) {
            data = new ArrayList<>(0);
        }
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A List is read directly by index. A Set is copied into a new list on each call, so the
        // position follows the set's iteration order. Any other collection yields null.
        if (data instanceof List) {
            return ((List<T>) data).get(position);
        } else if (data instanceof Set) {
            return new ArrayList<>(data).get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = obtainHolder(position, convertView, parent);
        bindItem(holder, getItem(position), isScrolling, position);
        return holder.getItemView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle clears the flag and rebinds the visible rows. Every other state, such as touch
        // scrolling or flinging, sets it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
            notifyDataSetChanged();
        } else {
            isScrolling = true;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

}
