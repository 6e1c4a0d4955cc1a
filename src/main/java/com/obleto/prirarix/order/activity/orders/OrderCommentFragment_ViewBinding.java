/*
 * Connects the fragment's view fields to the views of its inflated layout, routes taps on the
 * retry text to onViewClicked, and clears those references again in unbind.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.ImageView;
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

public class OrderCommentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  public OrderCommentFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  public View viewTvFresh;

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, so the layout must
   * contain all eight views. The retry view is looked up once and serves both the field and the
   * click handler; the debouncing listener ignores rapid repeat taps.
   */
  @UiThread
  public OrderCommentFragment_ViewBinding(final OrderCommentFragment target, View source) {
    this.target = target;

    View view;
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.mLcComment = Utils.findRequiredViewAsType(source, R.id.lc_comment, "field 'mLcComment'", RecyclerView.class);
    target.mYunbiEmptyLayout = Utils.findRequiredViewAsType(source, R.id.yunbi_empty_layout, "field 'mYunbiEmptyLayout'", RelativeLayout.class);
    target.networkFaild = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkFaild'", LinearLayout.class);
    target.tvNetworkMsg = Utils.findRequiredViewAsType(source, R.id.network_msg_tv, "field 'tvNetworkMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'mReload' and method 'onViewClicked'");
    target.mReload = Utils.castView(view, R.id.tv_fresh, "field 'mReload'", TextView.class);
    viewTvFresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  /**
   * Throws if called twice; otherwise nulls every bound field and detaches the click listener, so
   * the fragment no longer holds the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBanner = null;
    target.mLcComment = null;
    target.mYunbiEmptyLayout = null;
    target.networkFaild = null;
    target.tvNetworkMsg = null;
    target.mReload = null;
    target.mRefreshLayout = null;
    target.emptyText = null;

    viewTvFresh.setOnClickListener(null);
    viewTvFresh = null;
  }
}
