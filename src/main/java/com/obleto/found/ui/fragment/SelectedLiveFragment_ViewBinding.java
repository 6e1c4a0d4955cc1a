/*
 * Binds SelectedLiveFragment's root view, refresh layout, grid and empty view to the views with
 * matching IDs inside source, and nulls those four fields on unbind. findRequiredView and
 * findRequiredViewAsType throw when an ID is absent or the view has the wrong type, so a layout
 * missing any of these views fails at bind time.
 */
package com.obleto.found.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.view.FocusAnchorEmptyView;

public class SelectedLiveFragment_ViewBinding implements Unbinder {
  private SelectedLiveFragment target;

  @UiThread
  public SelectedLiveFragment_ViewBinding(SelectedLiveFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'mRvDaily'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.focus_anchor_empty_view, "field 'mEmptyView'", FocusAnchorEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedLiveFragment target = this.target;
    // A binding can be cleared only once; after that, target is null and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRefreshLayout = null;
    target.mRvDaily = null;
    target.mEmptyView = null;
  }
}
