/*
 * Binds a YunBiFragment's refresh layout and coin list to views found under a source View, then
 * clears them again. The constructor must run on the UI thread before the fragment uses those
 * fields, and unbind may run once.
 */
package com.obleto.prirarix.market.activity.yunbi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class YunBiFragment_ViewBinding implements Unbinder {
  public YunBiFragment target;

  @UiThread
  public YunBiFragment_ViewBinding(YunBiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_yunbi_list, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvYunBiList = Utils.findRequiredViewAsType(source, R.id.rv_yunbi_list, "field 'mRvYunBiList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunBiFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvYunBiList = null;
  }
}
