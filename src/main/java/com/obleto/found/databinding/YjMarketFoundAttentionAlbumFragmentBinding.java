/*
 * Declares typed references to the views of a fragment layout: a container FrameLayout, two
 * SmartRefreshLayout and RecyclerView pairs, and a YJMarketRemindView. The fields are final and
 * are set once by the protected constructor. The generated implementation calls that constructor
 * with views taken from its mapped bindings array.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.view.YJMarketRemindView;

public abstract class YjMarketFoundAttentionAlbumFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final RecyclerView recommendRecyclerView;

    @NonNull
    public final SmartRefreshLayout recommendRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final YJMarketRemindView remindView;

    /**
     * _localFieldCount is passed on to ViewDataBinding as the number of observable variables the
     * subclass tracks; the implementation shown passes 0.
     */
    protected YjMarketFoundAttentionAlbumFragmentBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, FrameLayout flContainer,
            RecyclerView recommendRecyclerView, SmartRefreshLayout recommendRefreshLayout,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
            YJMarketRemindView remindView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.recommendRecyclerView = recommendRecyclerView;
        this.recommendRefreshLayout = recommendRefreshLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.remindView = remindView;
    }
}
