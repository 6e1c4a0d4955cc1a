/*
 * Binds the views that SelfShopEndorsementFragment declares with @BindView, plus its one @OnClick
 * handler. The constructor looks up each required view by id in the inflated source and assigns it
 * to the fragment's fields. It also wires the sticky button to onStickyClick through a debouncing
 * listener. unbind reverses this by clearing the fields and the click listener, and it may run
 * only once.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class SelfShopEndorsementFragment_ViewBinding implements Unbinder {
  public SelfShopEndorsementFragment target;

  /**
   * Kept so that unbind can detach the click listener from the sticky button.
   */
  public View stickyView;

  @UiThread
  public SelfShopEndorsementFragment_ViewBinding(final SelfShopEndorsementFragment target,
      View source) {
    this.target = target;

    View view;
    target.mClToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mClToolbar'", ConstraintLayout.class);
    target.mClShopContent = Utils.findRequiredViewAsType(source, R.id.cl_shop_content, "field 'mClShopContent'", CoordinatorLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.mAblHadLayout = Utils.findRequiredViewAsType(source, R.id.abl_had_layout, "field 'mAblHadLayout'", AppBarLayout.class);
    target.mRlHeadImg = Utils.findRequiredViewAsType(source, R.id.rl_head_img, "field 'mRlHeadImg'", RelativeLayout.class);
    target.mRlShareLayout = Utils.findRequiredViewAsType(source, R.id.rl_share_layout, "field 'mRlShareLayout'", RelativeLayout.class);
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_sticky, "field 'mBtnSticky' and method 'onStickyClick'");
    target.mBtnSticky = Utils.castView(view, R.id.btn_sticky, "field 'mBtnSticky'", ImageView.class);
    stickyView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStickyClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfShopEndorsementFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClToolbar = null;
    target.mClShopContent = null;
    target.mVpContent = null;
    target.mAblHadLayout = null;
    target.mRlHeadImg = null;
    target.mRlShareLayout = null;
    target.mBtnSticky = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    stickyView.setOnClickListener(null);
    stickyView = null;
  }
}
