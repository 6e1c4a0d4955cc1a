/*
 * Binds the views of ACT_LabelDetailBlack from its inflated layout and routes four of them to the
 * activity's onClick through debounced listeners. The constructor assigns each required view to a
 * field on the activity. For each clickable view it also keeps the view in a field of this
 * binding, so unbind can detach the listener later. unbind may run only once: it nulls the
 * activity's fields and then removes the four click listeners.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.foundlib.widget.YJAttentionView;

public class ACT_LabelDetailBlack_ViewBinding implements Unbinder {
  /**
   * unbind clears it; a null value marks the binding as already released, and a second unbind then
   * throws.
   */
  public ACT_LabelDetailBlack target;

  /**
   * Kept so unbind can remove the back-button listener even after the activity's mIvImgBack field
   * has been nulled.
   */
  public View imgBackView;

  public View fansNumView;

  public View publishView;

  /**
   * The network-error back button has no activity field, so this reference is the only handle
   * unbind has to remove its listener.
   */
  public View netErrorBackView;

  /**
   * Every required lookup throws if its id is absent from source, so the layout must contain all
   * of these ids.
   */
  @UiThread
  public ACT_LabelDetailBlack_ViewBinding(ACT_LabelDetailBlack target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field, saved in a binding
    // field, then given a listener.
    View view;
    target.mIvSmallIcon = Utils.findRequiredViewAsType(source, R.id.yj_market_iv_small_icon, "field 'mIvSmallIcon'", ImageView.class);
    target.mTvLableName = Utils.findRequiredViewAsType(source, R.id.tv_lable_name, "field 'mTvLableName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLableDetail = Utils.findRequiredViewAsType(source, R.id.tv_lable_detail, "field 'mTvLableDetail'", AppCompatTextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_img_back, "field 'mIvImgBack' and method 'onClick'");
    target.mIvImgBack = Utils.castView(view, R.id.iv_img_back, "field 'mIvImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops rapid repeat clicks, and it passes the tapped view on so
    // onClick receives which view was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOfficeLayout = Utils.findRequiredViewAsType(source, R.id.label_offline_container, "field 'mOfficeLayout'", RelativeLayout.class);
    target.mOfflineBack = Utils.findRequiredViewAsType(source, R.id.label_offline_back, "field 'mOfflineBack'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coordinatorLy = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLy'", CoordinatorLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mNetErrorContainer = Utils.findRequiredViewAsType(source, R.id.neterror_container, "field 'mNetErrorContainer'", RelativeLayout.class);
    // Plain View lookups, like this cutline and the divider line further down, skip the type check
    // the other fields get.
    target.mLabelTitleCutline = Utils.findRequiredView(source, R.id.label_title_cutline, "field 'mLabelTitleCutline'");
    // The fans-count text uses the same find, cast, store and listen steps as the back button.
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'mTvFansNum' and method 'onClick'");
    target.mTvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    fansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mYJAttentionView = Utils.findRequiredViewAsType(source, R.id.yj_attention_view, "field 'mYJAttentionView'", YJAttentionView.class);
    target.mYJAttentionViewTop = Utils.findRequiredViewAsType(source, R.id.yj_attention_view_top, "field 'mYJAttentionViewTop'", YJAttentionView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAllLabelNum = Utils.findRequiredViewAsType(source, R.id.yj_market_all_label_num, "field 'mAllLabelNum'", TextView.class);
    target.mHottestLabel = Utils.findRequiredViewAsType(source, R.id.yj_market_hottest_label, "field 'mHottestLabel'", TextView.class);
    target.mLatestLabel = Utils.findRequiredViewAsType(source, R.id.yj_market_latest_label, "field 'mLatestLabel'", TextView.class);
    target.mItemSortContainer = Utils.findRequiredViewAsType(source, R.id.item_sort_container, "field 'mItemSortContainer'", RelativeLayout.class);
    target.rlMainLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_layout, "field 'rlMainLayout'", RelativeLayout.class);
    target.mLabelDescDividerLine = Utils.findRequiredView(source, R.id.iv_line, "field 'mLabelDescDividerLine'");
    target.mRlLabelContainer = Utils.findRequiredViewAsType(source, R.id.rl_label_container, "field 'mRlLabelContainer'", RelativeLayout.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    // The publish icon gets the same debounced routing to onClick as the other clickable views.
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onClick'");
    target.mIvPublish = Utils.castView(view, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPulish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'mLlPulish'", LinearLayout.class);
    target.mRlPulish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'mRlPulish'", RelativeLayout.class);
    // Looked up only for its click listener, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.iv_img_back_for_neterror, "method 'onClick'");
    netErrorBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_LabelDetailBlack target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running the
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any later use in the activity throws a NullPointerException, so view
    // work must stop before unbind.
    target.mIvSmallIcon = null;
    target.mTvLableName = null;
    target.mTvTitle = null;
    target.mTvLableDetail = null;
    target.mIvImgBack = null;
    target.mOfficeLayout = null;
    target.mOfflineBack = null;
    target.appbar = null;
    target.coordinatorLy = null;
    target.mCollapsingToolbarLayout = null;
    target.mNetErrorContainer = null;
    target.mLabelTitleCutline = null;
    target.mTvFansNum = null;
    target.mYJAttentionView = null;
    target.mYJAttentionViewTop = null;
    target.mRefreshLayout = null;
    target.toolbar = null;
    target.mAllLabelNum = null;
    target.mHottestLabel = null;
    target.mLatestLabel = null;
    target.mItemSortContainer = null;
    target.rlMainLayout = null;
    target.mLabelDescDividerLine = null;
    target.mRlLabelContainer = null;
    target.mIvShare = null;
    target.mTvShare = null;
    target.mIvPublish = null;
    target.mLlPulish = null;
    target.mRlPulish = null;

    // Listeners are removed through the binding's own view references, which were not cleared
    // above, so the views stop calling back into the released activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    fansNumView.setOnClickListener(null);
    fansNumView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    netErrorBackView.setOnClickListener(null);
    netErrorBackView = null;
  }
}
