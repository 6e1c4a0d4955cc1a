/*
 * Looks up the activity's back button, pager and tab view by id in the source view and assigns
 * them to the target's fields, then clears them again on unbind. Each lookup is required, so a
 * view that is missing or of the wrong type fails while the binding is being built.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.view.TabView;

public class EarnestManagementActivity_ViewBinding implements Unbinder {
  public EarnestManagementActivity target;

  @UiThread
  public EarnestManagementActivity_ViewBinding(EarnestManagementActivity target, View source) {
    this.target = target;

    target.newTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'newTopnavBack'", ImageView.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.earnest_viewpager, "field 'mainViewpager'", NoScrollViewPager.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnestManagementActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.newTopnavBack = null;
    target.mainViewpager = null;
    target.tabView = null;
  }
}
