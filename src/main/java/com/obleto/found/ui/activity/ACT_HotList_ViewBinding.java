/*
 * Connects the four ButterKnife-bound fields of ACT_HotList to views in the inflated layout and
 * releases them on unbind.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.foundlib.widget.PagerSlidingTabStrip;

public class ACT_HotList_ViewBinding implements Unbinder {
  public ACT_HotList target;

  @UiThread
  public ACT_HotList_ViewBinding(ACT_HotList target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.hotListTab = Utils.findRequiredViewAsType(source, R.id.hot_list_tab, "field 'hotListTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_HotList target = this.target;
    // Clearing target first makes a second unbind throw instead of running again; after it the
    // activity's four view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.ivBack = null;
    target.hotListTab = null;
    target.viewPager = null;
  }
}
