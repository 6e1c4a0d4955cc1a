/*
 * Butter Knife binding for EarnestFragment: the constructor fills mTabLayout and mViewPager from
 * the source view by id, and unbind nulls them. findRequiredViewAsType throws if either view is
 * missing.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;

public class EarnestFragment_ViewBinding implements Unbinder {
  public EarnestFragment target;

  @UiThread
  public EarnestFragment_ViewBinding(EarnestFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ViewPagerTabView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnestFragment target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
