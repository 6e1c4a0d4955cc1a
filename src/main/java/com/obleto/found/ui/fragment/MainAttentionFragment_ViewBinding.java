/*
 * Looks up the four views in the inflated layout by id and stores them in the fragment's fields,
 * failing if any is missing or of the wrong type; unbind clears them again.
 */
package com.obleto.found.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.view.YJMarketRemindView;

public class MainAttentionFragment_ViewBinding implements Unbinder {
  public MainAttentionFragment target;

  @UiThread
  public MainAttentionFragment_ViewBinding(MainAttentionFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mYjmrv = Utils.findRequiredViewAsType(source, R.id.yjmrv, "field 'mYjmrv'", YJMarketRemindView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAttentionFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so using them after unbind
    // fails.
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mYjmrv = null;
    target.mFlContainer = null;
  }
}
