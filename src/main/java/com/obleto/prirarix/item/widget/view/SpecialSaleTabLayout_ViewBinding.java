/*
 * ButterKnife binding that fills the two annotated fields of SpecialSaleTabLayout from its view
 * tree and clears them again on unbind.
 */
package com.obleto.prirarix.item.widget.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class SpecialSaleTabLayout_ViewBinding implements Unbinder {
  private SpecialSaleTabLayout target;

  @UiThread
  public SpecialSaleTabLayout_ViewBinding(SpecialSaleTabLayout target) {
    // The target view itself is the source for the lookups.
    this(target, target);
  }

  @UiThread
  public SpecialSaleTabLayout_ViewBinding(SpecialSaleTabLayout target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the source.
    target.mTvLine = Utils.findRequiredView(source, R.id.tvLine, "field 'mTvLine'");
    target.mTabGoodSale = Utils.findRequiredViewAsType(source, R.id.tabGoodSale, "field 'mTabGoodSale'", GoodSaleTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSaleTabLayout target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLine = null;
    target.mTabGoodSale = null;
  }
}
