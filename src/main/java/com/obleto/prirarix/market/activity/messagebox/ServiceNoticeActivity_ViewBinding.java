/*
 * Wires ServiceNoticeActivity to its layout. The constructor looks up the tab strip and the view
 * pager as required views and assigns them to the activity's fields; a missing id or a wrong view
 * type throws. unbind clears both fields and marks the binding released, so calling it a second
 * time throws IllegalStateException.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.view.RoundScrollingTabsView;

public class ServiceNoticeActivity_ViewBinding implements Unbinder {
  public ServiceNoticeActivity target;

  @UiThread
  public ServiceNoticeActivity_ViewBinding(ServiceNoticeActivity target, View source) {
    this.target = target;

    target.mScrollingTabs = Utils.findRequiredViewAsType(source, R.id.scrolling_tabs, "field 'mScrollingTabs'", RoundScrollingTabsView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollingTabs = null;
    target.mViewPager = null;
  }
}
