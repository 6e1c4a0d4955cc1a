/*
 * Attaches a NewBrandMainFragment to the views of its inflated layout and later releases them. The
 * constructor finds each view by id under the source view and casts it into the matching fragment
 * field; a missing id or wrong type throws at once. Three clickable views get debounced listeners
 * that all call the fragment's onClick. The binding keeps those three views itself so that unbind,
 * allowed once only, can detach the listeners after nulling every field.
 */
package com.obleto.prirarix.market.activity.brand;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obleto.prirarix.market.R;

/**
 * 品牌未开通、开通Fragment 的View代理对象
 */
public class NewBrandMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public NewBrandMainFragment target;

  /**
   * Kept apart from the fragment field so the listener can still be removed once the fragment
   * fields are null.
   */
  public View unOpenMoreTvView;

  public View errorClickLyView;

  /**
   * This view has no fragment field, so this is its only reference.
   */
  public View errorMoreTvView;

  /**
   * Main-thread only. If any required view is missing, it throws before the later fields are set.
   */
  @UiThread
  public NewBrandMainFragment_ViewBinding(final NewBrandMainFragment target, View source) {
    this.target = target;

    // Holds each clickable view so one lookup serves both the cast into the field and the stored
    // reference.
    View view;
    target.brandMainRoot = Utils.findRequiredViewAsType(source, R.id.brand_main_root, "field 'brandMainRoot'", RelativeLayout.class);
    target.mUnOpenLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen, "field 'mUnOpenLayout'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_back, "field 'iv_back'", ImageView.class);
    target.iv_errorback = Utils.findRequiredViewAsType(source, R.id.brand_main_error_back, "field 'iv_errorback'", ImageView.class);
    target.mUnOpenCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_coordinator_layout, "field 'mUnOpenCoordinatorLayout'", CoordinatorLayout.class);
    target.mUnOpenAppBarLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_appbar, "field 'mUnOpenAppBarLayout'", AppBarLayout.class);
    target.mUnOpenCollapseToolbar = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_collapse_toolbar, "field 'mUnOpenCollapseToolbar'", CollapsingToolbarLayout.class);
    target.mUnOpenTitleContainer = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_title_container, "field 'mUnOpenTitleContainer'", RelativeLayout.class);
    target.mUnOpenTvTitle = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_title, "field 'mUnOpenTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brand_main_unopen_more_tv, "field 'mUnOpenMoreTv' and method 'onClick'");
    target.mUnOpenMoreTv = Utils.castView(view, R.id.brand_main_unopen_more_tv, "field 'mUnOpenMoreTv'", TextView.class);
    unOpenMoreTvView = view;
    // Debounced: a fast repeated tap is ignored. onClick receives the tapped view and must tell
    // the three sources apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Plain View, so no type check is applied under this id.
    target.mUnOpenCutline = Utils.findRequiredView(source, R.id.brand_main_unopen_cutline, "field 'mUnOpenCutline'");
    // This layout id is shared with NewBrandMainFragment2_ViewBinding, where it is bound as
    // recyclerView.
    target.mChioceAndMyBrandRecyle = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_choiceness_recyclerview, "field 'mChioceAndMyBrandRecyle'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.brand_main_error, "field 'mErrorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.brand_main_error_ly, "field 'mErrorClickLy' and method 'onClick'");
    target.mErrorClickLy = Utils.castView(view, R.id.brand_main_error_ly, "field 'mErrorClickLy'", LinearLayout.class);
    errorClickLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_brand_nick_name, "field 'tvNickName'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_brand_invite_language, "field 'tvOrderInfo'", TextView.class);
    target.ivUnopenImg = Utils.findRequiredViewAsType(source, R.id.iv_brand_privilege_img, "field 'ivUnopenImg'", ImageView.class);
    target.mHeadOpenlayout = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_container, "field 'mHeadOpenlayout'", FrameLayout.class);
    target.tvSellInfo = Utils.findRequiredViewAsType(source, R.id.tv_brand_sell_num, "field 'tvSellInfo'", TextView.class);
    // A second RecyclerView, separate from mChioceAndMyBrandRecyle, found under its own id.
    target.mHeadRecyclerview = Utils.findRequiredViewAsType(source, R.id.head_brand_list_recyclerview, "field 'mHeadRecyclerview'", RecyclerView.class);
    target.mOpenBrandLayout = Utils.findRequiredViewAsType(source, R.id.ll_open_brand_layout, "field 'mOpenBrandLayout'", LinearLayout.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.brand_main_unopen_toolbar, "field 'mToolbar'", Toolbar.class);
    // Bound only for its click; the description names just the method.
    view = Utils.findRequiredView(source, R.id.brand_main_error_more_tv, "method 'onClick'");
    errorMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is nulled before the fields, so a second call hits the exception instead of
    // clearing twice.
    NewBrandMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code reading any of these fields gets null.
    target.brandMainRoot = null;
    target.mUnOpenLayout = null;
    target.iv_back = null;
    target.iv_errorback = null;
    target.mUnOpenCoordinatorLayout = null;
    target.mUnOpenAppBarLayout = null;
    target.mUnOpenCollapseToolbar = null;
    target.mUnOpenTitleContainer = null;
    target.mUnOpenTvTitle = null;
    target.mUnOpenMoreTv = null;
    target.mUnOpenCutline = null;
    target.mChioceAndMyBrandRecyle = null;
    target.mErrorLayout = null;
    target.mErrorClickLy = null;
    target.tvNickName = null;
    target.tvOrderInfo = null;
    target.ivUnopenImg = null;
    target.mHeadOpenlayout = null;
    target.tvSellInfo = null;
    target.mHeadRecyclerview = null;
    target.mOpenBrandLayout = null;
    target.iv_hot = null;
    target.mToolbar = null;

    // Listeners capture target, so they are detached before the view references are dropped;
    // otherwise a live view would keep the fragment reachable.
    unOpenMoreTvView.setOnClickListener(null);
    unOpenMoreTvView = null;
    errorClickLyView.setOnClickListener(null);
    errorClickLyView = null;
    errorMoreTvView.setOnClickListener(null);
    errorMoreTvView = null;
  }
}
