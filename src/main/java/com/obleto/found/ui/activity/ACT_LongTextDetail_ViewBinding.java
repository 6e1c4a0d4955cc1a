/*
 * Looks up each view the long-text detail screen uses inside a source view by resource id, casts
 * it to the expected type and stores it in a field of the target activity. Two of those views, the
 * back image and the more image, also get debounced click listeners that forward the tapped view
 * to target.onViewClicked. The binding also keeps its own references to those two views. The
 * constructor runs once on an already inflated source. unbind undoes the work in reverse: it drops
 * the target, nulls every field it set and removes both listeners, and it may be called only once.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obleto.found.R;
import com.obleto.foundlib.widget.YJAttentionView;

public class ACT_LongTextDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its marker for
   * already-cleared bindings.
   */
  public ACT_LongTextDetail target;

  /**
   * Kept separately from target.mIvImgBack so unbind can still reach the view and detach its
   * listener after the target's fields are nulled.
   */
  public View imgBackView;

  /**
   * Same role as imgBackView, for the more image, whose listener unbind removes at the end.
   */
  public View moreView;

  @UiThread
  public ACT_LongTextDetail_ViewBinding(final ACT_LongTextDetail target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvVIcon = Utils.findRequiredViewAsType(source, R.id.iv_v_icon, "field 'mIvVIcon'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mTvAuthentication'", TextView.class);
    target.mYJAttentionView = Utils.findRequiredViewAsType(source, R.id.yj_attention_view, "field 'mYJAttentionView'", YJAttentionView.class);
    target.mRlUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.rl_user_info_container, "field 'mRlUserInfoContainer'", RelativeLayout.class);
    // Lookup and cast are split here so the raw view can be kept in imgBackView and given a
    // listener; the description names both the field and the click method it feeds.
    view = Utils.findRequiredView(source, R.id.iv_img_back, "field 'mIvImgBack' and method 'onViewClicked'");
    target.mIvImgBack = Utils.castView(view, R.id.iv_img_back, "field 'mIvImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops taps that arrive in quick succession; the back and more images
    // share onViewClicked, which has to tell them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvIconTitle = Utils.findRequiredViewAsType(source, R.id.iv_icon_title, "field 'mIvIconTitle'", ImageView.class);
    target.mIvVIconTitle = Utils.findRequiredViewAsType(source, R.id.iv_v_icon_title, "field 'mIvVIconTitle'", ImageView.class);
    target.mTvNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_title, "field 'mTvNickNameTitle'", TextView.class);
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.mTitleCutline = Utils.findRequiredView(source, R.id.title_cutline, "field 'mTitleCutline'");
    target.mYJAttentionViewTop = Utils.findRequiredViewAsType(source, R.id.yj_attention_view_top, "field 'mYJAttentionViewTop'", YJAttentionView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'mCollapseToolbar'", CollapsingToolbarLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mTvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'mTvGoods'", TextView.class);
    target.mLlRelativeGoods = Utils.findRequiredViewAsType(source, R.id.ll_relative_goods, "field 'mLlRelativeGoods'", LinearLayout.class);
    target.mLlLongTextContainer = Utils.findRequiredViewAsType(source, R.id.ll_long_text_container, "field 'mLlLongTextContainer'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", LottieAnimationView.class);
    target.mNoMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'mNoMore'", NestedScrollView.class);
    target.mIvEditSuggest = Utils.findRequiredViewAsType(source, R.id.iv_edit_suggest, "field 'mIvEditSuggest'", ImageView.class);
    target.mLlContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'mLlContentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_LongTextDetail target = this.target;
    // A second unbind, or one after the target was cleared, fails fast instead of touching fields
    // of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the guard above already holds even while the rest of
    // this method runs.
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mIvIcon = null;
    target.mIvVIcon = null;
    target.mTvNickName = null;
    target.mTvAuthentication = null;
    target.mYJAttentionView = null;
    target.mRlUserInfoContainer = null;
    target.mIvImgBack = null;
    target.mIvIconTitle = null;
    target.mIvVIconTitle = null;
    target.mTvNickNameTitle = null;
    target.mTitleCutline = null;
    target.mYJAttentionViewTop = null;
    target.mTitleContainer = null;
    target.mIvMore = null;
    target.mToolbar = null;
    target.mCollapseToolbar = null;
    target.mAppbar = null;
    target.mCoordinatorLayout = null;
    target.mTvLike = null;
    target.mLlLike = null;
    target.mTvComment = null;
    target.mLlComment = null;
    target.mIvShare = null;
    target.mTvShare = null;
    target.mLlShare = null;
    target.mTvGoods = null;
    target.mLlRelativeGoods = null;
    target.mLlLongTextContainer = null;
    target.mRecyclerview = null;
    target.mIvLike = null;
    target.mNoMore = null;
    target.mIvEditSuggest = null;
    target.mLlContentContainer = null;

    // The anonymous listeners capture the target, so removing them keeps these views from holding
    // the activity after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
