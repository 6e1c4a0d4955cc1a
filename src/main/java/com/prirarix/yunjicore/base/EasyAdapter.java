/*
 * ListView-style adapter over a list supplied by the caller. It builds each row once through
 * newView and then fills it through bindView. A GenericViewHolder is kept as each row's tag and
 * remembers the last item bound to it, so with alwaysRefresh off, a recycled row still showing the
 * same object skips binding.
 */
package com.prirarix.yunjicore.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.yunjicore.utils.GenericViewHolder;

import java.util.List;

public abstract class EasyAdapter<E> extends android.widget.BaseAdapter {
    public final List<E> list;
    public LayoutInflater inflater;

    public EasyAdapter(List<E> list) {
        this.list = list;
    }

    public abstract void bindView(E item, int position, GenericViewHolder holder);

    public abstract View newView(int position, ViewGroup parent, GenericViewHolder holder);

    /**
     * The inflater is created from the first parent's context and reused. Because the root passed
     * to inflate is null, the layout's root layout params are not resolved against the parent.
     */
    public View inflateView(int layoutId, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater.inflate(layoutId, null);
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public E getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GenericViewHolder holder;
        if (convertView != null) {
            holder = (GenericViewHolder) convertView.getTag();
        } else {
            holder = new GenericViewHolder(convertView);
            convertView = newView(position, parent, holder);
            holder.rootView = convertView;
            convertView.setTag(holder);
        }
        E e = getItem(position);
        // The check compares references, so an equal but distinct object is still bound. With
        // alwaysRefresh true, which is the default, every call binds.
        if (alwaysRefresh || e != holder.tag) {
            bindView(e, position, holder);
        }
        holder.tag = e;
        return holder.rootView;
    }

    public boolean alwaysRefresh = true;

}
