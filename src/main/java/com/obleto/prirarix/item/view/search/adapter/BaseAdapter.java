/*
 * Base for vlayout sub-adapters that hold a list of items and a grid layout helper. Subclasses
 * supply a layout id per view type and bind a single item. onCreateViewHolder builds the holder
 * from that layout id, and onBindViewHolder fetches the item through AdapterUtils, skipping
 * positions whose item is null. The grid starts with getSpanCount columns, 1 unless overridden,
 * and can be changed later through setSpanCount2.
 */
package com.obleto.prirarix.item.view.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import java.util.List;

/**
 * 适配器基类
 */

public abstract class BaseAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;
    /**
     * May be null, in which case getItemCount reports 0.
     */
    public List<T> items;
    //店长身份
    public boolean isAuthorized;
    public LayoutHelper layoutHelper;

    public BaseAdapter(Context context) {
        this.context = context;
        // Computed once at construction, so later changes to the seller state or config are not
        // reflected in this adapter.
        isAuthorized = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
        // getSpanCount is called from this constructor, so a subclass override runs before that
        // subclass's own fields are initialised.
        GridLayoutHelper helper = new GridLayoutHelper(getSpanCount());
        layoutHelper = helper;
        // With auto expand off, a last row with fewer items than spans keeps normal item widths
        // instead of stretching them.
        helper.setAutoExpand(false);
    }

    public GridLayoutHelper getGridLayoutHelper() {
        // Returns null if layoutHelper has been replaced with a non-grid helper.
        if (layoutHelper instanceof GridLayoutHelper) {
            return (GridLayoutHelper) layoutHelper;
        }
        return null;
    }

    public void setItems(List<T> items) {
        // The list is stored as given and no notify is sent; callers must refresh the view
        // themselves.
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public abstract int getItemLayoutId(int viewType);

    /**
     * Ignored unless the helper is a GridLayoutHelper.
     */
    public void setSpanCount2(int spanCount) {
        if (layoutHelper instanceof GridLayoutHelper) {
            ((GridLayoutHelper) layoutHelper).setSpanCount(spanCount);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public int getSpanCount() {
        return 1;
    }


    public abstract void bindItem(final ViewHolder holder, final T item, final int position);

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = AdapterUtils.getItem(this, position);
        if (item != null) {
            // Unchecked cast: the list is assumed to hold only T.
            bindItem(holder, (T) item, position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes straight from getItemViewType, so subclasses must decode any offset they
        // added there.
        int layoutId = getItemLayoutId(viewType);
        return ViewHolder.createViewHolder(context, parent, layoutId);
    }
}
