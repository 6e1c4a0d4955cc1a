/*
 * Binds the fragment's root NestedScrollView from the inflated layout and clears it again on
 * unbind.
 */
package com.obleto.prirarix.market.activity.brand;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class BrandMainFragment_ViewBinding implements Unbinder {
  private BrandMainFragment target;

  @UiThread
  public BrandMainFragment_ViewBinding(BrandMainFragment target, View source) {
    this.target = target;

    // Fails with an exception when the layout lacks the root id or it is not a NestedScrollView.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMainFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
