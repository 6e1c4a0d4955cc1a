/*
 * Declares three bindable values (a Boolean, a layout manager and an adapter) beside three final
 * view fields set by the constructor. Each value has an abstract setter for the subclass to
 * implement, and none has a getter.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.adapter.DataBindingAdapter;

/**
 * The views and variables that YjMarketAddLabelBlackLayoutBindingImpl binds: the label list, the
 * refreshable list and its refresh layout, shown by turns as "show" says.
 */
public abstract class YjMarketAddLabelBlackLayoutBinding extends ViewDataBinding {

    /**
     * These fields are public, so code can assign them directly. Doing so bypasses the setters
     * that the subclass implements.
     */
    @Bindable
    public Boolean mShow;

    @Bindable
    public LinearLayoutManager mLayoutManager;

    @Bindable
    public DataBindingAdapter mAdapter;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView refreshRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public YjMarketAddLabelBlackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, RecyclerView refreshRecyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshRecyclerView = refreshRecyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The annotation allows a null Boolean; how null is shown is up to the subclass.
     */
    public abstract void setShow(@Nullable Boolean show);

    public abstract void setLayoutManager(@Nullable LinearLayoutManager layoutManager);

    public abstract void setAdapter(@Nullable DataBindingAdapter adapter);
}
