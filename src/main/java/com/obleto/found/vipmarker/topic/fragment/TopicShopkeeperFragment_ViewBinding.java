/*
 * Connects TopicShopkeeperFragment's list and refresh layout fields to views found by id under the
 * given root, and clears them again on unbind.
 */
package com.obleto.found.vipmarker.topic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class TopicShopkeeperFragment_ViewBinding implements Unbinder {
  public TopicShopkeeperFragment target;

  @UiThread
  public TopicShopkeeperFragment_ViewBinding(TopicShopkeeperFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if a view with that id is absent
    // or has another type.
    target.mLabelRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_label_recyclerview, "field 'mLabelRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // This can run only once. The first call drops the fragment reference and then nulls both view
    // fields, so a second call finds target null and throws.
    TopicShopkeeperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecyclerview = null;
    target.mRefreshLayout = null;
  }
}
