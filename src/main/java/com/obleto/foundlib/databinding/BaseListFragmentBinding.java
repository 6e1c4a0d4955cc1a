package com.obleto.foundlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.foundlib.widget.FlingRecyclerView;

/**
 * Binds a list screen's recycler view and refresh layout; both are annotated non-null and assigned
 * once in the constructor.
 */
public abstract class BaseListFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FlingRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public BaseListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlingRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
