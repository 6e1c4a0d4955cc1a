/*
 * Connects the four view fields of Fragment_ShopkeeperEarnings to views in an inflated layout and
 * clears them again. The constructor looks up each id in source and assigns the typed view, and
 * unbind nulls the same four fields.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Fragment_ShopkeeperEarnings_ViewBinding implements Unbinder {
  private Fragment_ShopkeeperEarnings target;

  @UiThread
  public Fragment_ShopkeeperEarnings_ViewBinding(Fragment_ShopkeeperEarnings target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception naming the field when an id is
    // absent or its view is of another type, so the layout must contain all four ids.
    target.mExpanListview = Utils.findRequiredViewAsType(source, R.id.expan_listview, "field 'mExpanListview'", ExpandableListView.class);
    target.mEarningRefreshView = Utils.findRequiredViewAsType(source, R.id.earning_refresh_view, "field 'mEarningRefreshView'", SmartRefreshLayout.class);
    target.mRlEarningEmptyContainer = Utils.findRequiredViewAsType(source, R.id.rl_earning_empty_container, "field 'mRlEarningEmptyContainer'", RelativeLayout.class);
    target.mNetworkFailLayoutNew = Utils.findRequiredViewAsType(source, R.id.network_fail_layout_new, "field 'mNetworkFailLayoutNew'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_ShopkeeperEarnings target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpanListview = null;
    target.mEarningRefreshView = null;
    target.mRlEarningEmptyContainer = null;
    target.mNetworkFailLayoutNew = null;
  }
}
