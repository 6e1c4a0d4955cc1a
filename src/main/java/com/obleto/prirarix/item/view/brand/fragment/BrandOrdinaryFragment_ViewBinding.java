/*
 * Binds BrandOrdinaryFragment's long image view from its layout in the constructor and clears it
 * in unbind, which throws if it is called twice.
 */
package com.obleto.prirarix.item.view.brand.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class BrandOrdinaryFragment_ViewBinding implements Unbinder {
  public BrandOrdinaryFragment target;

  @UiThread
  public BrandOrdinaryFragment_ViewBinding(BrandOrdinaryFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or when that view is not an ImageView.
    target.ivLongImage = Utils.findRequiredViewAsType(source, R.id.iv_long_Image, "field 'ivLongImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandOrdinaryFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLongImage = null;

  }
}
