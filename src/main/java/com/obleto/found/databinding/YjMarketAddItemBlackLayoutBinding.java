/*
 * Exposes a list screen's stub, hot-label list, main list and refresh container. It also declares
 * three bindable values, adapter, layout manager and a nullable visibility flag, which a subclass
 * applies to the views.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class YjMarketAddItemBlackLayoutBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Wraps a ViewStub, so the layout it holds exists only after inflation, and its binding is null
   * until then.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy notRelateStub;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView hotLabelList;
  @Bindable
  public com.obleto.found.adapter.DataBindingAdapter mAdapter;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @Bindable
  public androidx.recyclerview.widget.LinearLayoutManager mLayoutManager;
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  @Bindable
  public Boolean mVisible;
  /**
   * Only the four views are passed in; the bindable values start null and are filled through the
   * setters.
   */
  public YjMarketAddItemBlackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.databinding.ViewStubProxy notRelateStub
      , androidx.recyclerview.widget.RecyclerView hotLabelList
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notRelateStub = notRelateStub;
    this.hotLabelList = hotLabelList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
  public abstract void setAdapter(@Nullable com.obleto.found.adapter.DataBindingAdapter adapter);
  public abstract void setLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager layoutManager);
  public abstract void setVisible(@Nullable Boolean visible);
  /**
   * Returns the last value given to setVisible, which is null before any call.
   */
  @Nullable
  public Boolean getVisible() {
    return mVisible;

  }
}
