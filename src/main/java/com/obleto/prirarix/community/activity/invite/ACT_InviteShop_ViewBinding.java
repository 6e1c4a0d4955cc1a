/*
 * Binds the invite-shop activity's views to its fields by resource id and sends eleven clickable
 * views to one handler, target.onViewClicked. The constructor looks up each view in source, casts
 * it to the field's type and stores it on the activity. For each clickable view it also keeps the
 * view in a field of its own and attaches a debouncing listener. unbind reverses this: it nulls
 * every activity field, then detaches each stored listener and drops the view. source must already
 * hold every id looked up here, and unbind may run only once.
 */
package com.obleto.prirarix.community.activity.invite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.widget.ObservableScrollView;
import com.obleto.prirarix.community.R;

public class ACT_InviteShop_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is what makes a second unbind
   * call throw.
   */
  public ACT_InviteShop target;

  /**
   * This and the View fields below hold the clickable views only so unbind can remove their
   * listeners; each listener captures target, so a listener left attached would keep the activity
   * reachable from its view.
   */
  public View topImgView;

  public View navBackView;

  public View reloadNetView;

  public View advertImgView;

  public View officialImgView;

  public View navBackArrowView;

  public View shareShopPacketView;

  public View officialTitleLayoutView;

  public View daySignLayoutView;

  public View advertTitleLayoutView;

  /**
   * activity_click_view and tv_advert_title_layout have no field on the activity, so this field
   * and advertTitleLayoutView are the only references kept to those two views.
   */
  public View activityClickView;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException when source lacks
   * the id or the view is not of the expected class, and the description string names the field in
   * that message, so a layout missing any of these ids fails here rather than later with a null
   * field.
   */
  @UiThread
  public ACT_InviteShop_ViewBinding(final ACT_InviteShop target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.invite_shop_root_layout, "field 'mRootLayout'", RelativeLayout.class);
    // Clickable views take two steps, findRequiredView then castView, so the same View object is
    // stored on the activity and also kept in topImgView for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_top_img, "field 'mIvTopImg' and method 'onViewClicked'");
    target.mIvTopImg = Utils.castView(view, R.id.iv_top_img, "field 'mIvTopImg'", ImageView.class);
    topImgView = view;
    // Every listener in this constructor forwards to the same onViewClicked, so the activity must
    // tell the views apart by v.getId(); DebouncingOnClickListener drops further taps, on any
    // debounced view, until the main thread re-enables clicks after this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'mNavBack' and method 'onViewClicked'");
    target.mNavBack = Utils.castView(view, R.id.new_topnav_back, "field 'mNavBack'", ImageView.class);
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEmptyFramelayout = Utils.findRequiredViewAsType(source, R.id.fl_invite_empty, "field 'mEmptyFramelayout'", FrameLayout.class);
    target.mRootEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_invite_empty_layout, "field 'mRootEmptyLayout'", LinearLayout.class);
    target.mEmptyNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mEmptyNavTitle'", TextView.class);
    target.mNavCutline = Utils.findRequiredView(source, R.id.nav_cutline, "field 'mNavCutline'");
    target.mReloadLayout = Utils.findRequiredViewAsType(source, R.id.rl_reload_layout, "field 'mReloadLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_reload_net, "field 'mIvRelaod' and method 'onViewClicked'");
    target.mIvRelaod = Utils.castView(view, R.id.iv_reload_net, "field 'mIvRelaod'", ImageView.class);
    reloadNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAdvertTitle = Utils.findRequiredViewAsType(source, R.id.tv_advert_title, "field 'mAdvertTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_advert_img, "field 'mAdvertImg' and method 'onViewClicked'");
    target.mAdvertImg = Utils.castView(view, R.id.iv_advert_img, "field 'mAdvertImg'", ImageView.class);
    advertImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPackerRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item_packer, "field 'mPackerRecyclerView'", RecyclerView.class);
    target.mAdvertLayout = Utils.findRequiredViewAsType(source, R.id.ll_advert_layout, "field 'mAdvertLayout'", LinearLayout.class);
    target.mOfficialLayout = Utils.findRequiredViewAsType(source, R.id.ll_official_layout, "field 'mOfficialLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_official_img, "field 'mOfficialImg' and method 'onViewClicked'");
    target.mOfficialImg = Utils.castView(view, R.id.iv_official_img, "field 'mOfficialImg'", ImageView.class);
    officialImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFaqTitle = Utils.findRequiredViewAsType(source, R.id.tv_faq_title, "field 'mFaqTitle'", TextView.class);
    target.mFaqRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_faq_recyclerview, "field 'mFaqRecyclerview'", RecyclerView.class);
    target.mFaqLayout = Utils.findRequiredViewAsType(source, R.id.ll_faq_layout, "field 'mFaqLayout'", LinearLayout.class);
    // Bound as ObservableScrollView, so the view at this id must be of that class or castView
    // throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.invite_scrollview, "field 'mScrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_shop_packet, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = Utils.castView(view, R.id.tv_share_shop_packet, "field 'mShareBtn'", TextView.class);
    shareShopPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nav_back_arrow, "field 'mNavBackArrow' and method 'onViewClicked'");
    target.mNavBackArrow = Utils.castView(view, R.id.iv_nav_back_arrow, "field 'mNavBackArrow'", ImageView.class);
    navBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'mNavTitle'", TextView.class);
    target.mNavLayout = Utils.findRequiredViewAsType(source, R.id.rl_nav_layout, "field 'mNavLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.day_sign_layout, "field 'mDaySignLayout' and method 'onViewClicked'");
    target.mDaySignLayout = Utils.castView(view, R.id.day_sign_layout, "field 'mDaySignLayout'", RelativeLayout.class);
    daySignLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDaySign = Utils.findRequiredViewAsType(source, R.id.tv_day_sign_desc, "field 'mTvDaySign'", TextView.class);
    target.mIvSmallBell = Utils.findRequiredViewAsType(source, R.id.day_sign_small_bell, "field 'mIvSmallBell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_official_title_layout, "field 'mOfficialTextLayout' and method 'onViewClicked'");
    target.mOfficialTextLayout = Utils.castView(view, R.id.rl_official_title_layout, "field 'mOfficialTextLayout'", RelativeLayout.class);
    officialTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvOfficialAll = Utils.findRequiredViewAsType(source, R.id.tv_official_all, "field 'mTvOfficialAll'", TextView.class);
    // Method-only binding: the view is looked up for its click listener but not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.activity_click_view, "method 'onViewClicked'");
    activityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advert_title_layout, "method 'onViewClicked'");
    advertTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every reference the constructor set up; a second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ACT_InviteShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other resets, so the check above catches any later call.
    this.target = null;

    // From here on the activity's view fields are null, and code that touches them after unbind
    // gets a NullPointerException.
    target.mRootLayout = null;
    target.mIvTopImg = null;
    target.mNavBack = null;
    target.mEmptyFramelayout = null;
    target.mRootEmptyLayout = null;
    target.mEmptyNavTitle = null;
    target.mNavCutline = null;
    target.mReloadLayout = null;
    target.mIvRelaod = null;
    target.mAdvertTitle = null;
    target.mAdvertImg = null;
    target.mPackerRecyclerView = null;
    target.mAdvertLayout = null;
    target.mOfficialLayout = null;
    target.mOfficialImg = null;
    target.mFaqTitle = null;
    target.mFaqRecyclerview = null;
    target.mFaqLayout = null;
    target.mScrollView = null;
    target.mShareBtn = null;
    target.mNavBackArrow = null;
    target.mNavTitle = null;
    target.mNavLayout = null;
    target.mDaySignLayout = null;
    target.mTvDaySign = null;
    target.mIvSmallBell = null;
    target.mOfficialTextLayout = null;
    target.mTvOfficialAll = null;

    // Detaching each listener releases the target reference its anonymous class captured; nulling
    // the field then stops this binding from holding the view.
    topImgView.setOnClickListener(null);
    topImgView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    reloadNetView.setOnClickListener(null);
    reloadNetView = null;
    advertImgView.setOnClickListener(null);
    advertImgView = null;
    officialImgView.setOnClickListener(null);
    officialImgView = null;
    shareShopPacketView.setOnClickListener(null);
    shareShopPacketView = null;
    navBackArrowView.setOnClickListener(null);
    navBackArrowView = null;
    daySignLayoutView.setOnClickListener(null);
    daySignLayoutView = null;
    officialTitleLayoutView.setOnClickListener(null);
    officialTitleLayoutView = null;
    activityClickView.setOnClickListener(null);
    activityClickView = null;
    advertTitleLayoutView.setOnClickListener(null);
    advertTitleLayoutView = null;
  }
}
