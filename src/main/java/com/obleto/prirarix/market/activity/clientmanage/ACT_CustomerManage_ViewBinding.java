/*
 * Binds the views of the customer-management screen to fields of an ACT_CustomerManage and routes
 * clicks on four of them to its onClick(View). The constructor looks up each view by id in the
 * given source and casts it to the declared widget type. It fails with the quoted field
 * description if an id is absent or the type does not match. The clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners. unbind may run only once,
 * after the constructor, and clears both the activity's fields and these references.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_CustomerManage_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ACT_CustomerManage target;

  /**
   * Kept only so that unbind can remove the click listener; the activity gets its own typed field
   * for the same view.
   */
  private View copyImgView;

  private View vipCodeLayoutView;

  private View vipListLayoutView;

  private View visitorManageView;

  @UiThread
  public ACT_CustomerManage_ViewBinding(final ACT_CustomerManage target, View source) {
    this.target = target;

    target.customerStatsTv = Utils.findRequiredViewAsType(source, R.id.customer_stats_tv, "field 'customerStatsTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.customer_copy_img, "field 'customerCopyImg' and method 'onClick'");
    target.customerCopyImg = Utils.castView(view, R.id.customer_copy_img, "field 'customerCopyImg'", ImageView.class);
    copyImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. All four
    // clickable views forward to the same target.onClick, so that method has to tell them apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customerShopidTv = Utils.findRequiredViewAsType(source, R.id.customer_shopid_tv, "field 'customerShopidTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_vipcode_layout, "field 'customerVipcodeLayout' and method 'onClick'");
    target.customerVipcodeLayout = Utils.castView(view, R.id.customer_vipcode_layout, "field 'customerVipcodeLayout'", LinearLayout.class);
    vipCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customerVipnumTv = Utils.findRequiredViewAsType(source, R.id.customer_vipnum_tv, "field 'customerVipnumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_viplist_layout, "field 'customerViplistLayout' and method 'onClick'");
    target.customerViplistLayout = Utils.castView(view, R.id.customer_viplist_layout, "field 'customerViplistLayout'", LinearLayout.class);
    vipListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_visitor_manage, "field 'visitorManage' and method 'onClick'");
    target.visitorManage = Utils.castView(view, R.id.rl_visitor_manage, "field 'visitorManage'", RelativeLayout.class);
    visitorManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_CustomerManage target = this.target;
    // A second unbind call fails here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerStatsTv = null;
    target.customerCopyImg = null;
    target.customerShopidTv = null;
    target.customerVipcodeLayout = null;
    target.customerVipnumTv = null;
    target.customerViplistLayout = null;
    target.visitorManage = null;

    // Removing each listener drops the anonymous class that captured the activity, so these views
    // no longer reach it after unbinding.
    copyImgView.setOnClickListener(null);
    copyImgView = null;
    vipCodeLayoutView.setOnClickListener(null);
    vipCodeLayoutView = null;
    vipListLayoutView.setOnClickListener(null);
    vipListLayoutView = null;
    visitorManageView.setOnClickListener(null);
    visitorManageView = null;
  }
}
