/*
 * Looks up HeartPolymericFragment's recyclerView and refreshLayout in the inflated view and stores
 * them in the fragment's fields; unbind clears those fields again.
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

public class HeartPolymericFragment_ViewBinding implements Unbinder {
  public HeartPolymericFragment target;

  @UiThread
  public HeartPolymericFragment_ViewBinding(HeartPolymericFragment target, View source) {
    // findRequiredViewAsType throws when either view is missing or has another type, so a layout
    // without these ids fails here rather than later.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartPolymericFragment target = this.target;
    // unbind works once: the first call drops target, and any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
