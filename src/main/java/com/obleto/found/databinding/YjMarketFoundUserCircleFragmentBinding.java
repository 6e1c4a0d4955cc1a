/*
 * Holds the three views of a pull-to-refresh list fragment: a FrameLayout root, a
 * SmartRefreshLayout and a RecyclerView. The constructor only stores the references that the
 * subclass locates.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 圈子
 */
public abstract class YjMarketFoundUserCircleFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    public YjMarketFoundUserCircleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , RecyclerView recyclerView
        , SmartRefreshLayout smartRefresh
    ) {
        // The subclass passes 0 local fields, since this layout has no variables.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.smartRefresh = smartRefresh;
    }

}
