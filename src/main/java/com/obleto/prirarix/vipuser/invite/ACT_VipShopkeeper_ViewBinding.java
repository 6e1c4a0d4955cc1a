/*
 * Connects the activity's view fields and click handling to an inflated layout, and later undoes
 * the connection. The constructor looks up each view by ID in source, casts it to the field's type
 * and assigns it into target. The submit, back_modify and new_topnav_back views get debouncing
 * listeners that forward to target.onClick, and these views are kept in fields. unbind clears
 * target, every view field and those three listeners.
 */
package com.obleto.prirarix.vipuser.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_VipShopkeeper_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses null here to detect a second call.
   */
  public ACT_VipShopkeeper target;

  public View submitView;

  public View backModifyView;

  public View topnavBackView;

  @UiThread
  public ACT_VipShopkeeper_ViewBinding(ACT_VipShopkeeper target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the ID or the view has the wrong type. The
    // quoted names appear in that error.
    target.tvShopId = Utils.findRequiredViewAsType(source, R.id.tv_shopId, "field 'tvShopId'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSrore = Utils.findRequiredViewAsType(source, R.id.tv_srore, "field 'tvSrore'", TextView.class);
    // submit_tv is both a field and a click target, so it is found once, cast, and then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onClick'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.ll_Recommend_tv, "field 'recommendTv'", TextView.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'real_name'", TextView.class);
    // Kept as a plain View, so no cast is needed.
    target.cutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'cutline'");
    view = Utils.findRequiredView(source, R.id.back_modify, "method 'onClick'");
    backModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onClick'");
    topnavBackView = view;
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
    ACT_VipShopkeeper target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopId = null;
    target.img = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSrore = null;
    target.submitTv = null;
    target.ll_user = null;
    target.recommendTv = null;
    target.ll_code = null;
    target.textView = null;
    target.real_name = null;
    target.cutline = null;

    // The listeners capture the constructor's target, so removing them stops the views from
    // holding the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    backModifyView.setOnClickListener(null);
    backModifyView = null;
    topnavBackView.setOnClickListener(null);
    topnavBackView = null;
  }
}
