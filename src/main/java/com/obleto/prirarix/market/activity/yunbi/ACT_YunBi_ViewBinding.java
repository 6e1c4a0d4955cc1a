/*
 * Binds eight views of the ACT_YunBi layout into the target activity's fields: a sliding tab
 * strip, a view pager, the parts of the top navigation bar, a dot image and a help label. No click
 * listeners are attached, so unbind only nulls those fields and the target reference.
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

public class ACT_YunBi_ViewBinding implements Unbinder {
  public ACT_YunBi target;

  /**
   * Runs on the UI thread. A missing id or wrong view type stops binding with
   * IllegalStateException naming the field.
   */
  @UiThread
  public ACT_YunBi_ViewBinding(ACT_YunBi target, View source) {
    this.target = target;

    target.mScrollingTabs = Utils.findRequiredViewAsType(source, R.id.yunbi_scrolling_tabs, "field 'mScrollingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_yunbi_list, "field 'mViewPager'", ViewPager.class);
    target.mTvNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mTvNavTitle'", TextView.class);
    target.mIvNavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mIvNavBack'", ImageView.class);
    target.mIvYunbiListMoreDot = Utils.findRequiredViewAsType(source, R.id.iv_yunbi_list_more_dot, "field 'mIvYunbiListMoreDot'", ImageView.class);
    target.mNewTopnavLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'mNewTopnavLayout'", RelativeLayout.class);
    // Fetched as a plain View with no cast, so any view type is accepted for this id.
    target.mTopnavLine = Utils.findRequiredView(source, R.id.public_topnav_line, "field 'mTopnavLine'");
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_YunBi target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollingTabs = null;
    target.mViewPager = null;
    target.mTvNavTitle = null;
    target.mIvNavBack = null;
    target.mIvYunbiListMoreDot = null;
    target.mNewTopnavLayout = null;
    target.mTopnavLine = null;
    target.mTvHelp = null;
  }
}
