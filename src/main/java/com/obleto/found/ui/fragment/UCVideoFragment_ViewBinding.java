/*
 * Binds UCVideoFragment's three layout views to its fields by id, and unbind clears them so the
 * fragment no longer holds the views.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class UCVideoFragment_ViewBinding implements Unbinder {
  private UCVideoFragment target;

  @UiThread
  public UCVideoFragment_ViewBinding(UCVideoFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlFake = Utils.findRequiredViewAsType(source, R.id.fake, "field 'mLlFake'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UCVideoFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLlFake = null;
  }
}
