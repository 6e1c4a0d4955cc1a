/*
 * Binds the order list activity's views: the constructor looks up every required view in the
 * source, stores it in the activity's fields, and gives four views a debounced click listener that
 * forwards to onViewClicked. It keeps its own references to those four views so unbind can remove
 * their listeners. unbind clears the activity fields and listeners and can run only once.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;

public class OrderListActivity_ViewBinding implements Unbinder {
  public OrderListActivity target;

  public View otherOrderView;

  public View seeVipView;

  public View backView;

  public View searchView;

  /**
   * A missing view or a view of the wrong type makes the matching Utils lookup fail. The
   * description strings name the field or method involved in that failure.
   */
  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.orderlist_cb_rightshow, "field 'rightBtn'", CheckBox.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.orderlist_pager, "field 'mViewPager'", ViewPager.class);
    target.mHelperView = Utils.findRequiredViewAsType(source, R.id.orderlist_iv_helper, "field 'mHelperView'", ImageView.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTabView'", ViewPagerTabView.class);
    // This view fills a field and also receives clicks, so it is looked up once, then cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.other_order_rl, "field 'otherOrderLayout' and method 'onViewClicked'");
    target.otherOrderLayout = Utils.castView(view, R.id.other_order_rl, "field 'otherOrderLayout'", RelativeLayout.class);
    otherOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vipTipsLayout = Utils.findRequiredViewAsType(source, R.id.vip_tips, "field 'vipTipsLayout'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.orderlist_see_vip, "field 'seeVipImg' and method 'onViewClicked'");
    target.seeVipImg = Utils.castView(view, R.id.orderlist_see_vip, "field 'seeVipImg'", ImageView.class);
    seeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.orderRedDot = Utils.findRequiredView(source, R.id.order_red_dot, "field 'orderRedDot'");
    target.vipShareHintRl = Utils.findRequiredViewAsType(source, R.id.ol_vip_sharehint_rl, "field 'vipShareHintRl'", RelativeLayout.class);
    target.vipShareHintClose = Utils.findRequiredViewAsType(source, R.id.ol_vip_sharehint_close, "field 'vipShareHintClose'", ImageView.class);
    // The back and search views have no field; they are kept only so their listeners can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.public_back_layout, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderlist_search_edit, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // The target is cleared first, so a second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.mViewPager = null;
    target.mHelperView = null;
    target.mTabView = null;
    target.otherOrderLayout = null;
    target.vipTipsLayout = null;
    target.seeVipImg = null;
    target.orderRedDot = null;
    target.vipShareHintRl = null;
    target.vipShareHintClose = null;

    // Removing the listeners drops their references to the activity, which would otherwise outlive
    // the binding through these views.
    otherOrderView.setOnClickListener(null);
    otherOrderView = null;
    seeVipView.setOnClickListener(null);
    seeVipView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
