/*
 * Declares the bound views and bindable state of a layout that has a view stub, a hot-label list
 * and a refreshable list. The three setters are left abstract so that a subclass can mark state
 * dirty and rebind. The constructor only stores the view references handed in by that subclass,
 * and the m-fields keep the last values passed to the setters.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.adapter.DataBindingAdapter;

public abstract class YjMarketAddItemLayoutBinding extends ViewDataBinding {

    @Bindable
    public LinearLayoutManager mLayoutManager;

    @Bindable
    public DataBindingAdapter mAdapter;

    @Bindable
    public Boolean mHasContent;

    @NonNull
    public final ViewStubProxy viewStub;

    @NonNull
    public final RecyclerView rvHotLabel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public YjMarketAddItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewStubProxy viewStub, RecyclerView rvHotLabel, RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewStub = viewStub;
        this.rvHotLabel = rvHotLabel;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setLayoutManager(@Nullable LinearLayoutManager layoutManager);

    public abstract void setAdapter(@Nullable DataBindingAdapter adapter);

    public abstract void setHasContent(@Nullable Boolean hasContent);

    /**
     * Returns the stored Boolean as is, which stays null until a non-null value is set, so a
     * caller must check for null before unboxing it.
     */
    @Nullable
    public Boolean getHasContent() {
        return mHasContent;
    }
}
