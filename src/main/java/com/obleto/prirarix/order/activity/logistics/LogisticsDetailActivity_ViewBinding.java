/*
 * Binds the logistics detail screen's views into the activity's fields and wires its back view to
 * the activity's onViewClicked handler, in the ButterKnife binder pattern. The constructor looks
 * up each required view by id under the given root and fails at once if one is missing or of
 * another type. unbind reverses this by clearing the same fields and detaching the click listener.
 * The binding is made after the layout is inflated and can be unbound only once, because a second
 * unbind throws.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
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

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.view.LogisticsScrollingTabView;

public class LogisticsDetailActivity_ViewBinding implements Unbinder {
  public LogisticsDetailActivity activity;

  public View backView;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity activity, View view) {
    this.activity = activity;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // the root or the view is not of the given class, so dropping or retyping one of these views
    // in the layout fails at bind time rather than later.
    activity.mWebView = Utils.findRequiredViewAsType(view, R.id.logistics_web, "field 'mWebView'", WebView.class);
    activity.scrollViewPager = Utils.findRequiredViewAsType(view, R.id.logistice_viewpager, "field 'scrollViewPager'", NoScrollViewPager.class);
    activity.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    activity.scrollingTabs = Utils.findRequiredViewAsType(view, R.id.tabView, "field 'scrollingTabs'", LogisticsScrollingTabView.class);
    activity.logisticsGoodsImg = Utils.findRequiredViewAsType(view, R.id.logistics_goods_img, "field 'logisticsGoodsImg'", ImageView.class);
    activity.logisticsStatusTv = Utils.findRequiredViewAsType(view, R.id.logistics_status_tv, "field 'logisticsStatusTv'", TextView.class);
    activity.rl = Utils.findRequiredViewAsType(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    activity.goodsListLayout = Utils.findRequiredViewAsType(view, R.id.goods_list_rl, "field 'goodsListLayout'", RelativeLayout.class);
    activity.goodsRecycleView = Utils.findRequiredViewAsType(view, R.id.goodsRecycleView, "field 'goodsRecycleView'", RecyclerView.class);
    activity.gooodsShrinkLayout = Utils.findRequiredViewAsType(view, R.id.goods_shrink, "field 'gooodsShrinkLayout'", LinearLayout.class);
    activity.goodsLL = Utils.findRequiredViewAsType(view, R.id.ll, "field 'goodsLL'", LinearLayout.class);
    activity.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinator_layout, "field 'coordinatorLayout'", FrameLayout.class);
    activity.containerView = Utils.findRequiredViewAsType(view, R.id.containerView, "field 'containerView'", FrameLayout.class);
    activity.customerServiceLayout = Utils.findRequiredViewAsType(view, R.id.customerServiceLayout, "field 'customerServiceLayout'", LinearLayout.class);
    // The root parameter is reused to hold the back view, which is also kept in backView so unbind
    // can detach the listener.
    view = Utils.findRequiredView(view, R.id.logistics_back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener drops clicks that arrive right after an accepted one until
    // the main thread runs its next queued task, so a quick double tap on back reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailActivity activity = this.activity;
    // The activity reference is cleared before the fields, so a second unbind hits this check and
    // throws instead of repeating the work.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mWebView = null;
    activity.scrollViewPager = null;
    activity.rootLayout = null;
    activity.scrollingTabs = null;
    activity.logisticsGoodsImg = null;
    activity.logisticsStatusTv = null;
    activity.rl = null;
    activity.goodsListLayout = null;
    activity.goodsRecycleView = null;
    activity.gooodsShrinkLayout = null;
    activity.goodsLL = null;
    activity.coordinatorLayout = null;
    activity.containerView = null;
    activity.customerServiceLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
