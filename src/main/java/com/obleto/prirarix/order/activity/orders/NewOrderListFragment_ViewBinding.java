/*
 * Binds the list, refresh layout, network-error views and verification views of
 * NewOrderListFragment from a source view. It also wires the reload text to onViewClicked. The
 * constructor must run before the fragment uses those fields. unbind nulls them, detaches the
 * click listener and can run only once.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.order.R;

public class NewOrderListFragment_ViewBinding implements Unbinder {
  public NewOrderListFragment target;

  /**
   * Kept so unbind can remove the click listener from the reload text after the fragment's own
   * field is nulled.
   */
  public View reloadView;

  @UiThread
  public NewOrderListFragment_ViewBinding(final NewOrderListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.networkFaild = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkFaild'", LinearLayout.class);
    target.tvNetworkMsg = Utils.findRequiredViewAsType(source, R.id.network_msg_tv, "field 'tvNetworkMsg'", TextView.class);
    // One lookup serves both the mReload field and the click. The description names both in the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'mReload' and method 'onViewClicked'");
    target.mReload = Utils.castView(view, R.id.tv_fresh, "field 'mReload'", TextView.class);
    reloadView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.verifiedLayout = Utils.findRequiredViewAsType(source, R.id.verified_layout, "field 'verifiedLayout'", RelativeLayout.class);
    target.autonymTv = Utils.findRequiredViewAsType(source, R.id.autonymTv, "field 'autonymTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOrderListFragment target = this.target;
    // Throws on a second unbind, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.networkFaild = null;
    target.tvNetworkMsg = null;
    target.mReload = null;
    target.mRefreshLayout = null;
    target.verifiedLayout = null;
    target.autonymTv = null;

    // Clearing the listener drops its hold on the fragment through target.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
