/*
 * Binds the label detail screen's views from a root view onto the activity's fields and routes
 * four of them to the activity's single onClick handler. The constructor looks up each view by id
 * and fails at once if an id is absent or the view has the wrong type. unbind later reverses all
 * of it. The four clickable views are also kept in this binding's own fields so unbind can detach
 * their listeners, including the offline back button that the activity never holds. Construction
 * must come first, and unbind may run only once.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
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

public class ACT_LabelDetail_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here marks the binding as already cleared.
   */
  public ACT_LabelDetail target;

  /**
   * Each of these four views gets a click listener in the constructor; keeping them here lets
   * unbind detach those listeners after the activity's own fields are nulled.
   */
  public View imgBackView;

  public View editWenanView;

  public View fansNumView;

  public View netErrorBackView;

  /**
   * Every lookup is required: a missing id throws IllegalStateException naming the field from the
   * quoted description, so the layout and these ids must stay in step. It must run on the UI
   * thread.
   */
  @UiThread
  public ACT_LabelDetail_ViewBinding(ACT_LabelDetail target, View source) {
    this.target = target;

    target.mIvSmallIcon = Utils.findRequiredViewAsType(source, R.id.yj_market_iv_small_icon, "field 'mIvSmallIcon'", ImageView.class);
    target.mTvLableName = Utils.findRequiredViewAsType(source, R.id.tv_lable_name, "field 'mTvLableName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLableDetail = Utils.findRequiredViewAsType(source, R.id.tv_lable_detail, "field 'mTvLableDetail'", AppCompatTextView.class);
    View view;
    // The view is looked up as a plain View first, so the same instance can be cast into the typed
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_img_back, "field 'mIvImgBack' and method 'onClick'");
    target.mIvImgBack = Utils.castView(view, R.id.iv_img_back, "field 'mIvImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled, so a double tap calls onClick once. Because all four views share onClick, it
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOfficeLayout = Utils.findRequiredViewAsType(source, R.id.label_offline_container, "field 'mOfficeLayout'", RelativeLayout.class);
    target.mOfflineBack = Utils.findRequiredViewAsType(source, R.id.label_offline_back, "field 'mOfflineBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_wenan, "field 'mTvEditWenan' and method 'onClick'");
    target.mTvEditWenan = Utils.castView(view, R.id.tv_edit_wenan, "field 'mTvEditWenan'", TextView.class);
    editWenanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coordinatorLy = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLy'", CoordinatorLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mNetErrorContainer = Utils.findRequiredViewAsType(source, R.id.neterror_container, "field 'mNetErrorContainer'", RelativeLayout.class);
    // The divider line only needs to be a plain View, so no type check is made.
    target.mLabelTitleCutline = Utils.findRequiredView(source, R.id.label_title_cutline, "field 'mLabelTitleCutline'");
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
    // This back button on the network error page has no field on the activity, so only this
    // binding holds it.
    view = Utils.findRequiredView(source, R.id.iv_img_back_for_neterror, "method 'onClick'");
    netErrorBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws instead of nulling the fields twice.
   * Afterwards every bound field on the activity is null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    ACT_LabelDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSmallIcon = null;
    target.mTvLableName = null;
    target.mTvTitle = null;
    target.mTvLableDetail = null;
    target.mIvImgBack = null;
    target.mOfficeLayout = null;
    target.mOfflineBack = null;
    target.mTvEditWenan = null;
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

    // The listeners are removed as well as the references dropped, so the views no longer point
    // back at the activity through the anonymous listeners.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    editWenanView.setOnClickListener(null);
    editWenanView = null;
    fansNumView.setOnClickListener(null);
    fansNumView = null;
    netErrorBackView.setOnClickListener(null);
    netErrorBackView = null;
  }
}
