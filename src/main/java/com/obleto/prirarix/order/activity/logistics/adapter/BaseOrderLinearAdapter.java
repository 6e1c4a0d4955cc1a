/*
 * Base for vlayout section adapters that each show one item. A subclass passes one item and a row
 * layout. The base wraps the item in a list, inflates the row through ViewHolder.createViewHolder,
 * and hands each bind to the subclass's convert. Equality and hashing both go by adapterId, so two
 * instances of the same concrete class with the same id compare equal.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流
 *
 */
public abstract class BaseOrderLinearAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;
    public int layoutRes;
    /**
     * After construction this holds just the constructor's item, so getItemCount returns 1 unless
     * a caller changes the list.
     */
    public List<T> items;
    public LayoutInflater inflater;
    public LayoutHelper layoutHelper;
    /**
     * This is the identity used by equals and hashCode. It stays 0 unless set from outside, so two
     * adapters of one subclass left at 0 count as equal.
     */
    public int adapterId;

    public BaseOrderLinearAdapter(@NonNull Context context, @NonNull LayoutHelper layoutHelper,
                                  T t, @LayoutRes int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.layoutHelper = layoutHelper;
        // The field has no initializer, so items is null here and a new list is created. The item
        // t is added even when it is null, and it still counts as one row.
        if (items == null) items = new ArrayList<>();
        if (items.size() > 0) items.clear();
        items.add(t);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes straight into items, so with a single item only position 0 is valid.
        convert(holder, items.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, layoutRes);
    }

    public abstract void convert(ViewHolder holder, T t, int pos);

    @Override
    public int hashCode() {
        return this.adapterId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseOrderLinearAdapter adapter = (BaseOrderLinearAdapter) o;
        if (this.adapterId != adapter.adapterId) {
            return false;
        }

        return true;
    }
}
