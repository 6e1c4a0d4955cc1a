/*
 * Binds the RecyclerView and SmartRefreshLayout fields of LabelShopkeeperFragment by id from a
 * root view, and clears both on unbind.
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

public class LabelShopkeeperFragment_ViewBinding implements Unbinder {
  public LabelShopkeeperFragment target;

  @UiThread
  public LabelShopkeeperFragment_ViewBinding(LabelShopkeeperFragment target, View source) {
    this.target = target;

    target.mLabelRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_label_recyclerview, "field 'mLabelRecyclerview'", RecyclerView.class);
    // Both views are required, so a missing or wrongly typed view throws here. initView2 wraps
    // mRefreshLayout in the LoadViewHelper, so it must be bound before that runs.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelShopkeeperFragment target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecyclerview = null;
    target.mRefreshLayout = null;
  }
}
