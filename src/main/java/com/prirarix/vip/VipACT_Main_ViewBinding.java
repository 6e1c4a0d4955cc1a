/*
 * Binds the main VIP activity's views on the UI thread. The constructor looks up each required
 * view under the source view by id and assigns it to the matching VipACT_Main field. The string
 * passed with each id names that field in ButterKnife's error, thrown when the view is missing or
 * of the wrong type. unbind reverses the assignments by setting the same fields to null, so the
 * activity stops holding the views.
 */
package com.prirarix.vip;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.prirarix.obleto.view.bottombar.BottomTabBar;
import com.obleto.found.view.LiveBaseBarBubbleView;

public class VipACT_Main_ViewBinding implements Unbinder {
  public VipACT_Main target;

  @UiThread
  public VipACT_Main_ViewBinding(VipACT_Main target, View source) {
    this.target = target;

    target.mMainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mMainViewpager'", ViewPager2.class);
    target.mainBar = Utils.findRequiredViewAsType(source, R.id.vip_main_bar, "field 'mainBar'", BottomTabBar.class);
    // This id comes from com.obleto.found's R, not from this module's R.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, com.obleto.found.R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mVsStopservice = Utils.findRequiredViewAsType(source, R.id.vs_stopservice, "field 'mVsStopservice'", ViewStub.class);
    target.mTvLaunchToLogin = Utils.findRequiredViewAsType(source, R.id.tv_launch_to_login, "field 'mTvLaunchToLogin'", TextView.class);
    target.mFlBottomBar = Utils.findRequiredViewAsType(source, R.id.fl_bottom_bar, "field 'mFlBottomBar'", FrameLayout.class);
    // Bound as a plain View, with no type check.
    target.mBottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'mBottomLineView'");
    target.mainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mainRoot'", ViewGroup.class);
    target.mLiveBaseBarBubbleView = Utils.findRequiredViewAsType(source, R.id.live_base_bar_bubble_view, "field 'mLiveBaseBarBubbleView'", LiveBaseBarBubbleView.class);
    // Like the bottom line view, this is bound as a plain View without a cast.
    target.layout_brand_tips = Utils.findRequiredView(source, R.id.layout_brand_tips, "field 'layout_brand_tips'");
    target.ivBrandTips = Utils.findRequiredViewAsType(source, R.id.ivBrandTips, "field 'ivBrandTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipACT_Main target = this.target;
    // A second unbind throws. target is cleared before the fields, so the nulling below works
    // through the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainViewpager = null;
    target.mainBar = null;
    target.mLayoutBottom = null;
    target.mVsStopservice = null;
    target.mTvLaunchToLogin = null;
    target.mFlBottomBar = null;
    target.mBottomLineView = null;
    target.mainRoot = null;
    target.mLiveBaseBarBubbleView = null;
    target.layout_brand_tips = null;
    target.ivBrandTips = null;
  }
}
