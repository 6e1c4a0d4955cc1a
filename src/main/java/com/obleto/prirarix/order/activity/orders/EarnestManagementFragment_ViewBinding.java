/*
 * Looks up the fragment's list, empty-order text, network error panel and its message, reload
 * button and refresh layout in the source view, and assigns them to the target. It also wires the
 * reload button to onViewClicked. The button view is kept in reloadView so that unbind can remove
 * its click listener after the target fields are cleared.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.order.R;

public class EarnestManagementFragment_ViewBinding implements Unbinder {
  public EarnestManagementFragment target;

  public View reloadView;

  @UiThread
  public EarnestManagementFragment_ViewBinding(final EarnestManagementFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyOrder = Utils.findRequiredViewAsType(source, R.id.empty_order, "field 'emptyOrder'", TextView.class);
    target.networkFaild = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkFaild'", LinearLayout.class);
    target.tvNetworkMsg = Utils.findRequiredViewAsType(source, R.id.network_msg_tv, "field 'tvNetworkMsg'", TextView.class);
    // The view is fetched untyped and cast afterwards, because it serves both as the typed mReload
    // field and as the source of the click listener.
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'mReload' and method 'onViewClicked'");
    target.mReload = Utils.castView(view, R.id.tv_fresh, "field 'mReload'", TextView.class);
    reloadView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a burst of taps results in a
    // single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnestManagementFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyOrder = null;
    target.networkFaild = null;
    target.tvNetworkMsg = null;
    target.mReload = null;
    target.mRefreshLayout = null;

    // The anonymous listener holds the final target, so removing it stops the button from keeping
    // the fragment reachable after unbind.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
