/*
 * Connects OrderLogisticsActivity's fields to the views of an inflated layout. The constructor
 * looks up each view by id in source, casts it to the field's type and stores it in the activity.
 * The back view also gets a click listener that calls onViewClicked. unbind undoes this once: it
 * drops its activity reference, nulls every field it set and detaches the back listener. The
 * binding is therefore good for one bind/unbind cycle.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.order.R;

/** The logistics screen's views by id, and its back button's click. */
public class OrderLogisticsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as cleared.
   */
  public OrderLogisticsActivity activity;
  /**
   * Kept so unbind can detach the click listener it set.
   */
  public View backView;

  @UiThread
  public OrderLogisticsActivity_ViewBinding(final OrderLogisticsActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    activity.popuBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'popuBg'", TextView.class);
    // Looked up once and used both for the field and for the click listener.
    backView = Utils.findRequiredView(source, R.id.public_topnav_back, "field 'publicTopnavBack' and method 'onViewClicked'");
    activity.publicTopnavBack = Utils.castView(backView, R.id.public_topnav_back, "field 'publicTopnavBack'", TextView.class);
    // The debouncing listener filters rapid repeat taps, so one burst of clicks calls
    // onViewClicked once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
    activity.publicTopnavTitle = Utils.findRequiredViewAsType(source, R.id.public_topnav_title, "field 'publicTopnavTitle'", TextView.class);
    activity.topnavLine = Utils.findRequiredView(source, R.id.public_topnav_line, "field 'topnavLine'");
    activity.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    activity.awaitingPackageFollowLy = Utils.findRequiredViewAsType(source, R.id.logistics_awaiting_package_ly_follow, "field 'awaitingPackageFollowLy'", RelativeLayout.class);
    activity.awaitingPackageRightLy = Utils.findRequiredViewAsType(source, R.id.logistics_awaiting_package_ly_right, "field 'awaitingPackageRightLy'", RelativeLayout.class);
    activity.awaitingPackageFollowTv = Utils.findRequiredViewAsType(source, R.id.logistics_awaiting_package_tv_follow, "field 'awaitingPackageFollowTv'", TextView.class);
    activity.awaitingPackageRightTv = Utils.findRequiredViewAsType(source, R.id.logistics_awaiting_package_tv_right, "field 'awaitingPackageRightTv'", TextView.class);
    activity.tabsLy = Utils.findRequiredViewAsType(source, R.id.logistics_tabs_ly, "field 'tabsLy'", RelativeLayout.class);
    activity.scrollingTabs = Utils.findRequiredViewAsType(source, R.id.scrolling_tabs, "field 'scrollingTabs'", ScrollingTabsView.class);
    activity.logistics_loading_ll = Utils.findRequiredViewAsType(source, R.id.logistics_loading_ll, "field 'logistics_loading_ll'", LinearLayout.class);
    activity.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    // The stub is stored uninflated; inflating it is left to the activity.
    activity.viewstubSwindle = Utils.findRequiredViewAsType(source, R.id.viewstub_swindle, "field 'viewstubSwindle'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLogisticsActivity activity = this.activity;
    // A second unbind fails here instead of clearing fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.popuBg = null;
    activity.publicTopnavBack = null;
    activity.publicTopnavTitle = null;
    activity.topnavLine = null;
    activity.root_view = null;
    activity.awaitingPackageFollowLy = null;
    activity.awaitingPackageRightLy = null;
    activity.awaitingPackageFollowTv = null;
    activity.awaitingPackageRightTv = null;
    activity.tabsLy = null;
    activity.scrollingTabs = null;
    activity.logistics_loading_ll = null;
    activity.lottieAnimationView = null;
    activity.viewstubSwindle = null;

    // Detaching the listener drops the anonymous class, which holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
