package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the VIP found fragment layout, exposing its RecyclerView and SmartRefreshLayout
 * as non-null fields.
 */
public abstract class YjMarketFoundFragmentVipBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * @param bindingComponent The binding adapter which holds binding logic
     *                         for DataBinding
     * @param root             The root view of the layout, which the binding
     *                         is bound to
     * @param localFieldCount  The number of fields to reserve space for.
     **/
    protected YjMarketFoundFragmentVipBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
        ) {
        // localFieldCount is passed straight through; the Impl passes 0 because this layout
        // observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
