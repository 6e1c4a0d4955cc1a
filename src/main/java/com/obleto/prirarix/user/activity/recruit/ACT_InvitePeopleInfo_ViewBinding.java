/*
 * Connects ACT_InvitePeopleInfo to its layout. The constructor finds each required view in the
 * source hierarchy, assigns it to the activity's fields, and puts debouncing listeners on the
 * change, confirm and close views that forward to onViewClicked. unbind undoes this by clearing
 * the fields and listeners. It may run only once.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_InvitePeopleInfo_ViewBinding implements Unbinder {
  public ACT_InvitePeopleInfo target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; the close view has no
   * field on the target.
   */
  public View changeBtnView;

  public View confirmBtnView;

  public View closeBtnView;

  @UiThread
  public ACT_InvitePeopleInfo_ViewBinding(ACT_InvitePeopleInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_people_info_phone, "field 'tvPhone'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.people_info_phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_people_info_name, "field 'tvName'", TextView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.people_info_name_layout, "field 'nameLayout'", LinearLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_people_info_shop, "field 'tvShop'", TextView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.people_info_shop_layout, "field 'shopLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_people_info_change, "field 'tvChangeBtn' and method 'onViewClicked'");
    target.tvChangeBtn = Utils.castView(view, R.id.tv_people_info_change, "field 'tvChangeBtn'", TextView.class);
    changeBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap is not forwarded
    // twice.
    changeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_info_confirm, "field 'tvConfirmBtn' and method 'onViewClicked'");
    target.tvConfirmBtn = Utils.castView(view, R.id.tv_people_info_confirm, "field 'tvConfirmBtn'", TextView.class);
    confirmBtnView = view;
    confirmBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    closeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_InvitePeopleInfo target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.phoneLayout = null;
    target.tvName = null;
    target.nameLayout = null;
    target.tvShop = null;
    target.shopLayout = null;
    target.tvChangeBtn = null;
    target.tvConfirmBtn = null;

    // Removing the listeners drops the views' references to the target activity.
    changeBtnView.setOnClickListener(null);
    changeBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
