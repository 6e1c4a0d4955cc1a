/*
 * Connects ACT_CouponList's fields to the views of its layout and later undoes that link. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * also attaches debounced click listeners to the coupon-center and history views, and both
 * listeners call onViewClicked. unbind nulls every bound field, detaches both listeners and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.obleto.prirarix.market.activity.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.prirarix.market.R;

public class ACT_CouponList_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind; unbind treats a null target as a repeat call.
    */
   public ACT_CouponList target;
   /**
    * Kept so that unbind can remove the listener set on the coupon-center view.
    */
   public View couponCenterView;
   public View couponHistoryView;

   @UiThread
   public ACT_CouponList_ViewBinding(ACT_CouponList target, View source) {
      this.target = target;
      target.mScrollingTabs = Utils.findRequiredViewAsType(source, R.id.coupon_scrolling_tabs, "field 'mScrollingTabs'", SlidingTabLayout.class);
      target.mViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_scroll_viewpager, "field 'mViewPager'", ViewPager.class);
      target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
      target.mIvBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mIvBack'", ImageView.class);
      target.mTvNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mTvNavTitle'", TextView.class);
      target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'mRightLayout'", LinearLayout.class);
      target.mIvRight = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright, "field 'mIvRight'", ImageView.class);
      // The coupon-center view is both a bound field and a click target, so it is found once and
      // then cast and wired.
      int couponCenterId = R.id.ll_coupon_center;
      View view = Utils.findRequiredView(source, couponCenterId, "field 'mLlReceiveCouponCenter' and method 'onViewClicked'");
      target.mLlReceiveCouponCenter = Utils.castView(view, couponCenterId, "field 'mLlReceiveCouponCenter'", LinearLayout.class);
      this.couponCenterView = view;
      // A debouncing listener filters rapid repeated taps before they reach onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mIvGetCouponGif = Utils.findRequiredViewAsType(source, R.id.iv_get_coupon, "field 'mIvGetCouponGif'", ImageView.class);
      target.mExchangeGuide = Utils.findRequiredViewAsType(source, R.id.flExchangeGuide, "field 'mExchangeGuide'", FrameLayout.class);
      target.mNewTopnavLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'mNewTopnavLayout'", RelativeLayout.class);
      // The history view has no field and is held only so its click listener can be removed.
      view = Utils.findRequiredView(source, R.id.fl_coupon_history, "method 'onViewClicked'");
      this.couponHistoryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      ACT_CouponList target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mScrollingTabs = null;
         target.mViewPager = null;
         target.mContentLayout = null;
         target.mIvBack = null;
         target.mTvNavTitle = null;
         target.mRightLayout = null;
         target.mIvRight = null;
         target.mLlReceiveCouponCenter = null;
         target.mIvGetCouponGif = null;
         target.mExchangeGuide = null;
         target.mNewTopnavLayout = null;
         // Clearing the listeners before dropping the references stops the views from calling back
         // into the activity after unbind.
         this.couponCenterView.setOnClickListener(null);
         this.couponCenterView = null;
         this.couponHistoryView.setOnClickListener(null);
         this.couponHistoryView = null;
      }
   }
}
