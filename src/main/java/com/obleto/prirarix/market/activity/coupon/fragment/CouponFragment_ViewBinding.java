/*
 * Finds the coupon list's refresh layout and RecyclerView in a fragment's view and stores them on
 * the fragment's fields. unbind clears both fields again.
 */
package com.obleto.prirarix.market.activity.coupon.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class CouponFragment_ViewBinding implements Unbinder {
  public CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    // If the id is absent or the view has another type, the lookup fails and reports the quoted
    // field name, so layout edits must keep both ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_coupon_list, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvCouponList = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'mRvCouponList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind call throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvCouponList = null;
  }
}
