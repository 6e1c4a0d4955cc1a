/*
 * Looks up three required views by id in the given root view and stores them, typed, in a
 * LiveBoostFragment's fields: the refresh layout and two recycler views. The constructor binds
 * once; unbind nulls the same fields and drops the target, so a second unbind call throws.
 */
package com.obleto.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class LiveBoostFragment_ViewBinding implements Unbinder {
  public LiveBoostFragment target;

  @UiThread
  public LiveBoostFragment_ViewBinding(LiveBoostFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvTask'", RecyclerView.class);
    target.mRvTop10 = Utils.findRequiredViewAsType(source, R.id.rv_top10, "field 'mRvTop10'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBoostFragment target = this.target;
    // A null target means unbind already ran, and throwing keeps a double unbind from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvTask = null;
    target.mRvTop10 = null;
  }
}
