/*
 * Binds six views of the YunBiDetailActivity layout into that activity's fields: the tab strip,
 * the view pager under vp_yunbi, and the top navigation title, back icon, layout and divider line.
 * Nothing is made clickable here; the back icon's listener is set in the activity's initView.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.prirarix.market.R;

public class YunBiDetailActivity_ViewBinding implements Unbinder {
  public YunBiDetailActivity target;

  /**
   * A missing id or mismatched type aborts binding with IllegalStateException naming the field.
   * Until this runs, the activity's view fields are null.
   */
  @UiThread
  public YunBiDetailActivity_ViewBinding(YunBiDetailActivity target, View source) {
    this.target = target;

    target.mScrollingTabs = Utils.findRequiredViewAsType(source, R.id.yunbi_scrolling_tabs, "field 'mScrollingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_yunbi, "field 'mViewPager'", ViewPager.class);
    target.mTvNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mTvNavTitle'", TextView.class);
    target.mIvNavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mIvNavBack'", ImageView.class);
    target.mNewTopnavLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'mNewTopnavLayout'", RelativeLayout.class);
    target.mTopnavLine = Utils.findRequiredView(source, R.id.public_topnav_line, "field 'mTopnavLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YunBiDetailActivity target = this.target;
    // After the first unbind, target is null, so a repeat call throws. Only the view fields are
    // nulled, not the activity's other state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollingTabs = null;
    target.mViewPager = null;
    target.mTvNavTitle = null;
    target.mIvNavBack = null;
    target.mNewTopnavLayout = null;
    target.mTopnavLine = null;
  }
}
