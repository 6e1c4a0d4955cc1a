/*
 * Binds SelfShopNewHomeFragment's views: the constructor finds each of the ten required views in
 * the source view by id, casts it to the field's type and stores it on the target, and gives the
 * sticky button a debounced click listener that calls onStickyClick. unbind clears those fields
 * and that listener, and works only once: a second call throws IllegalStateException.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.item.R;

public class SelfShopNewHomeFragment_ViewBinding implements Unbinder {
  public SelfShopNewHomeFragment target;

  /**
   * Kept so that unbind can detach the click listener from the sticky button.
   */
  public View viewSticky;

  @UiThread
  public SelfShopNewHomeFragment_ViewBinding(final SelfShopNewHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.mClToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mClToolbar'", ConstraintLayout.class);
    target.mClShopContent = Utils.findRequiredViewAsType(source, R.id.cl_shop_content, "field 'mClShopContent'", CoordinatorLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.mAblHadLayout = Utils.findRequiredViewAsType(source, R.id.abl_had_layout, "field 'mAblHadLayout'", AppBarLayout.class);
    target.mRlHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_head_img, "field 'mRlHeadImg'", RelativeLayout.class);
    target.mClHeadTabLayout = Utils.findRequiredViewAsType(source, R.id.cl_head_tab_layout, "field 'mClHeadTabLayout'", ConstraintLayout.class);
    target.mTvNewNumber = Utils.findRequiredViewAsType(source, R.id.tv_new_number, "field 'mTvNewNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sticky, "field 'mBtnSticky' and method 'onStickyClick'");
    target.mBtnSticky = Utils.castView(view, R.id.btn_sticky, "field 'mBtnSticky'", ImageView.class);
    viewSticky = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onStickyClick cannot fire several
    // times from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStickyClick(v);
      }
    });
    target.mRlShareLayout = Utils.findRequiredViewAsType(source, R.id.rl_share_layout, "field 'mRlShareLayout'", RelativeLayout.class);
    // Stored as a plain View, so no cast is done.
    target.mLlHeadLayout = Utils.findRequiredView(source, R.id.ll_head_layout, "field 'mLlHeadLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfShopNewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call fail.
    this.target = null;

    target.mClToolbar = null;
    target.mClShopContent = null;
    target.mVpContent = null;
    target.mAblHadLayout = null;
    target.mRlHeadImg = null;
    target.mClHeadTabLayout = null;
    target.mTvNewNumber = null;
    target.mBtnSticky = null;
    target.mRlShareLayout = null;
    target.mLlHeadLayout = null;

    // Detaching the listener removes the sticky button's reference to the fragment.
    viewSticky.setOnClickListener(null);
    viewSticky = null;
  }
}
