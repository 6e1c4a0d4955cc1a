package com.obleto.foundlib.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.foundlib.widget.FlingRecyclerView;

/**
 * Binds a list screen's loading view, recycler view and refresh layout; all are annotated non-null and assigned
 * once in the constructor.
 */
public abstract class BaseListFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FlingRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public BaseListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingView, FlingRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
