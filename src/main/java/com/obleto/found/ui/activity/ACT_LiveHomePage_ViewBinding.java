/*
 * Binds the live home page's container, top icons, background and tab markers onto the activity's
 * fields, then clears them again. The constructor looks up every view by id and throws if one is
 * missing or of the wrong class. unbind nulls the same fields and may run only once. No click
 * handlers are attached here, so the activity must wire any clicks itself.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_LiveHomePage_ViewBinding implements Unbinder {
  public ACT_LiveHomePage target;

  @UiThread
  public ACT_LiveHomePage_ViewBinding(ACT_LiveHomePage target, View source) {
    this.target = target;

    target.mFmContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFmContainer'", FrameLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mIvBack'", ImageView.class);
    target.mIvMe = Utils.findRequiredViewAsType(source, R.id.me_icon, "field 'mIvMe'", ImageView.class);
    target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.img_my_live_main_page_search, "field 'mIvSearchIcon'", ImageView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    // These three are bound as plain Views, so any view type in the layout fits them.
    target.mTabLayoutBottomView = Utils.findRequiredView(source, R.id.tab_layout_bottom_view, "field 'mTabLayoutBottomView'");
    target.mIvRedPoint = Utils.findRequiredView(source, R.id.iv_red_point, "field 'mIvRedPoint'");
    target.mIvPublishIcon = Utils.findRequiredView(source, R.id.iv_publish_icon, "field 'mIvPublishIcon'");
  }

  /**
   * The target is nulled before the fields, so a repeated call fails on the check instead of
   * passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    ACT_LiveHomePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmContainer = null;
    target.mIvBack = null;
    target.mIvMe = null;
    target.mIvSearchIcon = null;
    target.mIvTopBg = null;
    target.mTabLayoutBottomView = null;
    target.mIvRedPoint = null;
    target.mIvPublishIcon = null;
  }
}
