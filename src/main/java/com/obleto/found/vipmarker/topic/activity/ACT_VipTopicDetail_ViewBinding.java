/*
 * Connects the topic activity's fields to the views in the inflated layout and sends taps on the
 * back button and on both tab buttons to the activity's onClick. The constructor must run on the
 * UI thread against an already inflated layout. unbind then clears every field and detaches the
 * three click listeners, and it can succeed only once.
 */
package com.obleto.found.vipmarker.topic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class ACT_VipTopicDetail_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings are gone.
     */
    public ACT_VipTopicDetail target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    public View ivImgBackView;
    public View rbOfficialView;
    public View rbShopkeeperView;

    @UiThread
    public ACT_VipTopicDetail_ViewBinding(final ACT_VipTopicDetail target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has the
        // wrong type. The quoted string names the field in that error.
        target.mIvSmallIcon = Utils.findRequiredViewAsType(
                source, R.id.yj_market_iv_small_icon, "field 'mIvSmallIcon'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(
                source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Views that need both a field and a listener are first found untyped, then cast, so a
        // single lookup serves both.
        View view = Utils.findRequiredView(
                source, R.id.iv_img_back, "field 'mIvImgBack' and method 'onClick'");
        target.mIvImgBack = Utils.castView(view, R.id.iv_img_back, "field 'mIvImgBack'", ImageView.class);
        ivImgBackView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps, so a quick double tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.appbar = Utils.findRequiredViewAsType(
                source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(
                source, R.id.collapse_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(
                source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(
                source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlMainLayout = Utils.findRequiredViewAsType(
                source, R.id.rl_main_layout, "field 'rlMainLayout'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(
                source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(
                source, R.id.rb_official, "field 'mRbOffcial' and method 'onClick'");
        target.mRbOffcial = Utils.castView(view, R.id.rb_official, "field 'mRbOffcial'", RadioButton.class);
        rbOfficialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(
                source, R.id.rb_shopkeeper, "field 'mRbShopkeeper' and method 'onClick'");
        target.mRbShopkeeper = Utils.castView(view, R.id.rb_shopkeeper, "field 'mRbShopkeeper'", RadioButton.class);
        rbShopkeeperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLinearLayout = Utils.findRequiredViewAsType(
                source, R.id.item_middle_container, "field 'mLinearLayout'", LinearLayout.class);
        // The cut line is kept as a plain View, so no cast is needed.
        target.mCutLine = Utils.findRequiredView(
                source, R.id.middle_cutline, "field 'mCutLine'");
        target.mIvIcon = Utils.findRequiredViewAsType(
                source, R.id.iv_small_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvLableName = Utils.findRequiredViewAsType(
                source, R.id.tv_lable_name, "field 'mTvLableName'", TextView.class);
        target.mTvLableDetail = Utils.findRequiredViewAsType(
                source, R.id.tv_lable_detail, "field 'mTvLableDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_VipTopicDetail target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so any later unbind call fails the check above.
        this.target = null;
        target.mIvSmallIcon = null;
        target.mTvTitle = null;
        target.mIvImgBack = null;
        target.appbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mRefreshLayout = null;
        target.toolbar = null;
        target.rlMainLayout = null;
        target.mViewPager = null;
        target.mRbOffcial = null;
        target.mRbShopkeeper = null;
        target.mLinearLayout = null;
        target.mCutLine = null;
        target.mIvIcon = null;
        target.mTvLableName = null;
        target.mTvLableDetail = null;

        // Removing each listener releases the anonymous class that still holds the activity.
        ivImgBackView.setOnClickListener(null);
        ivImgBackView = null;
        rbOfficialView.setOnClickListener(null);
        rbOfficialView = null;
        rbShopkeeperView.setOnClickListener(null);
        rbShopkeeperView = null;
    }
}
