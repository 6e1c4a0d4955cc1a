/*
 * Binds OriginProductTraceabilityActivity's title, tab strip, pager and scroll view, and routes
 * clicks on the top-bar back view to the activity's onClick. unbind nulls those fields, removes
 * the click listener and drops the target, and it can run only once.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.view.MyPagerSlidingTabStrip;

public class OriginProductTraceabilityActivity_ViewBinding implements Unbinder {
  public OriginProductTraceabilityActivity target;

  /**
   * Kept so unbind can remove the listener set in the constructor.
   */
  public View backView;

  @UiThread
  public OriginProductTraceabilityActivity_ViewBinding(OriginProductTraceabilityActivity target,
      View source) {
    this.target = target;

    target.newTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'newTopnavTitle'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MyPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    // A required lookup: if the view is missing, the thrown message names the onClick method that
    // needed it.
    View view = Utils.findRequiredView(source, R.id.new_topnav_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap calls finish through onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginProductTraceabilityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTopnavTitle = null;
    target.tabs = null;
    target.viewPager = null;
    target.nestedScrollView = null;

    // The listener holds the target from the constructor. Removing it stops a late click from
    // calling onClick on the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
