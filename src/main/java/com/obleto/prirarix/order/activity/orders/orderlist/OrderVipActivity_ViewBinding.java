/*
 * Binds OrderVipActivity's three view fields and its refresh click to views found by id in the
 * inflated layout, and removes those bindings again. A required view that is missing or of the
 * wrong type makes the lookup fail, and the description string names the field. unbind clears the
 * target first, so a second call throws IllegalStateException.
 */
package com.obleto.prirarix.order.activity.orders.orderlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class OrderVipActivity_ViewBinding implements Unbinder {
  private OrderVipActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View freshView;

  @UiThread
  public OrderVipActivity_ViewBinding(final OrderVipActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.networkFaild = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkFaild'", LinearLayout.class);
    target.networkMsgTv = Utils.findRequiredViewAsType(source, R.id.network_msg_tv, "field 'networkMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fresh, "method 'onViewClicked'");
    freshView = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.networkFaild = null;
    target.networkMsgTv = null;

    freshView.setOnClickListener(null);
    freshView = null;
  }
}
