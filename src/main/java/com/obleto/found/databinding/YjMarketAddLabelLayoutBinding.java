/*
 * Declares the views and bindable state of a layout with a label list and a refreshable list, and
 * leaves the three setters abstract for a subclass that marks state dirty and rebinds. The
 * constructor only stores the view references passed in, and the m-fields keep the last values
 * given to the setters.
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

public abstract class YjMarketAddLabelLayoutBinding extends ViewDataBinding {

    @Bindable
    public LinearLayoutManager mLayoutManager;

    @Bindable
    public DataBindingAdapter mAdapter;

    @Bindable
    public Boolean mHasContent;

    @NonNull
    public final RecyclerView labelList;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public YjMarketAddLabelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView labelList, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelList = labelList;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setLayoutManager(@Nullable LinearLayoutManager layoutManager);

    public abstract void setAdapter(@Nullable DataBindingAdapter adapter);

    public abstract void setHasContent(@Nullable Boolean hasContent);

    /**
     * Returns the raw stored Boolean, which is null until a value is set, so unboxing it directly
     * can throw.
     */
    @Nullable
    public Boolean getHasContent() {
        return mHasContent;
    }
}
