/*
 * Fills ACT_Main's view fields by looking up each id under the given root view, and clears them
 * again on unbind. The constructor must run before unbind. Unbind works once, because a second
 * call finds target already null and throws. Each required lookup fails at construction if its
 * view is missing, and the typed lookups also fail if the view has the wrong type.
 */
package com.prirarix.obleto.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.prirarix.obleto.view.SequentialDisplayView;
import com.prirarix.obleto.view.bottombar.BottomTabBar;
import com.obleto.found.view.LiveBaseBarBubbleView;

public class ACT_Main_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, which is how a repeat call is detected.
   */
  public ACT_Main target;

  @UiThread
  public ACT_Main_ViewBinding(ACT_Main target, View view) {
    this.target = target;
    // The quoted field name is used only in the error raised when the id has no view.
    target.mainViewpager = Utils.findRequiredViewAsType(view, R.id.main_vp, "field 'mainViewpager'", ViewPager2.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(view, R.id.layout_bottom, "field 'mainTabLayout'", RelativeLayout.class);
    target.mainBar = Utils.findRequiredViewAsType(view, R.id.main_bottom_bar, "field 'mainBar'", BottomTabBar.class);
    target.mTvExpire = Utils.findRequiredViewAsType(view, R.id.tv_expire, "field 'mTvExpire'", SequentialDisplayView.class);
    target.mLiveBaseBarBubbleView = Utils.findRequiredViewAsType(view, R.id.live_base_bar_bubble_view, "field 'mLiveBaseBarBubbleView'", LiveBaseBarBubbleView.class);
    target.mIvExpire = Utils.findRequiredViewAsType(view, R.id.iv_expire, "field 'mIvExpire'", ImageView.class);
    target.vsStopservice = Utils.findRequiredViewAsType(view, R.id.vs_stopservice, "field 'vsStopservice'", ViewStub.class);
    // Looked up as a plain View with no type check, unlike the typed lookups around it.
    target.diamondExpire = Utils.findRequiredView(view, R.id.layout_diamond_expire, "field 'diamondExpire'");
    target.mainRoot = Utils.findRequiredViewAsType(view, R.id.main_root, "field 'mainRoot'", ViewGroup.class);
    target.bottomLine = Utils.findRequiredView(view, R.id.layout_bottom_line, "field 'bottomLine'");
    target.layout_brand_tips = Utils.findRequiredView(view, R.id.layout_brand_tips, "field 'layout_brand_tips'");
    target.ivBrandTips = Utils.findRequiredViewAsType(view, R.id.ivBrandTips, "field 'ivBrandTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared while the activity's fields are still
    // reachable.
    ACT_Main target = this.target;
    if (target != null) {
      // Cleared first so a second unbind skips this branch and reaches the exception.
      this.target = null;
      // After these assignments the activity no longer holds references to the bound views.
      target.mainViewpager = null;
      target.mainTabLayout = null;
      target.mainBar = null;
      target.mTvExpire = null;
      target.mLiveBaseBarBubbleView = null;
      target.mIvExpire = null;
      target.vsStopservice = null;
      target.diamondExpire = null;
      target.mainRoot = null;
      target.bottomLine = null;
      target.layout_brand_tips = null;
      target.ivBrandTips = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
