/*
 * Binds the coupon activity's back image and coupon view from the inflated layout into its fields,
 * then clears them again in unbind, which may run only once.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.live.view.AddLiveCouponView;

public class AddLiveCouponActivity_ViewBinding implements Unbinder {
  public AddLiveCouponActivity target;

  @UiThread
  public AddLiveCouponActivity_ViewBinding(AddLiveCouponActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the id is absent or the view has
    // another class.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back_add_live_coupon, "field 'mImgBack'", ImageView.class);
    target.mAddLiveCouponView = Utils.findRequiredViewAsType(source, R.id.add_coupon_view, "field 'mAddLiveCouponView'", AddLiveCouponView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLiveCouponActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mAddLiveCouponView = null;
  }
}
