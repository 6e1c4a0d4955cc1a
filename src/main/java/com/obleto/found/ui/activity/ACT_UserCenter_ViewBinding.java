/*
 * Binds the user center screen's views into ACT_UserCenter's fields and clears them again. The
 * constructor finds each field's view by layout id under source and casts it to the field's type.
 * unbind nulls the same fields and detaches the binding. Construct the binding after the layout
 * exists and call unbind at most once. A new field must be added to both lists, or the activity
 * keeps a view reference after unbind.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obleto.found.R;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class ACT_UserCenter_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards; that null is how a second unbind
   * is detected.
   */
  public ACT_UserCenter target;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the field
   * when an id is missing under source or the view is not of the requested class. The layout must
   * therefore contain all of these ids. This must run on the UI thread.
   */
  @UiThread
  public ACT_UserCenter_ViewBinding(ACT_UserCenter target, View source) {
    this.target = target;

    target.mIvMyPerformance = Utils.findRequiredViewAsType(source, R.id.iv_my_performance, "field 'mIvMyPerformance'", ImageView.class);
    target.mIvContentIncome = Utils.findRequiredViewAsType(source, R.id.iv_content_income, "field 'mIvContentIncome'", ImageView.class);
    target.ivIconV = Utils.findRequiredViewAsType(source, R.id.iv_iconv, "field 'ivIconV'", ImageView.class);
    // The avatar is bound as the custom CircleImageView, so the layout must declare iv_user_logo
    // with that class.
    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", CircleImageView.class);
    target.mIvStarV = Utils.findRequiredViewAsType(source, R.id.iv_star_v, "field 'mIvStarV'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.mNickEditContainer = Utils.findRequiredViewAsType(source, R.id.nick_name_container, "field 'mNickEditContainer'", LinearLayout.class);
    target.tvAttentionNums = Utils.findRequiredViewAsType(source, R.id.tv_attention_nums, "field 'tvAttentionNums'", TextView.class);
    target.tvFansNums = Utils.findRequiredViewAsType(source, R.id.tv_fans_nums, "field 'tvFansNums'", TextView.class);
    // mHeadIv reads iv_user_header, which is a different id from ivUserLogo's iv_user_logo;
    // renaming either id in the layout means editing the matching line here.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'mHeadIv'", ImageView.class);
    // This RelativeLayout wraps the top attention view; the YJAttentionView inside it is bound
    // separately as mYJAttentionViewTop further down.
    target.mRlAttentionViewTop = Utils.findRequiredViewAsType(source, R.id.rl_yj_attention_view_top, "field 'mRlAttentionViewTop'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mIvBack'", ImageView.class);
    // These use the AndroidX Toolbar and ViewPager and the Material app bar classes imported
    // above; a framework Toolbar in the layout would fail the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.mIvChooseGoods = Utils.findRequiredViewAsType(source, R.id.iv_title_choose_goods, "field 'mIvChooseGoods'", ImageView.class);
    target.mIvTryCenter = Utils.findRequiredViewAsType(source, R.id.iv_try_center, "field 'mIvTryCenter'", ImageView.class);
    // rl_content is cast to LinearLayout, so the view with that id must be a LinearLayout or a
    // subclass of it, or binding fails.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mLinearLayout'", LinearLayout.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_bg_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvBlurMask = Utils.findRequiredViewAsType(source, R.id.iv_blur_top_mask, "field 'mIvBlurMask'", ImageView.class);
    target.mLlGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'mLlGoods'", LinearLayout.class);
    target.mAuthTv = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'mAuthTv'", TextView.class);
    target.mTvAccManager = Utils.findRequiredViewAsType(source, R.id.tv_acc_manager, "field 'mTvAccManager'", TextView.class);
    target.mDownloadCountTv = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'mDownloadCountTv'", TextView.class);
    target.mPraiseNumTv = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mPraiseNumTv'", TextView.class);
    // These four use findRequiredView without a type, so their fields are plain View and any view
    // class satisfies them.
    target.mHeadBottom = Utils.findRequiredView(source, R.id.yj_market_usercenter_bottom_container, "field 'mHeadBottom'");
    target.attenContainer = Utils.findRequiredView(source, R.id.attention_container, "field 'attenContainer'");
    target.mRootView = Utils.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.fansContainer = Utils.findRequiredView(source, R.id.fans_container, "field 'fansContainer'");
    // The seven tab buttons and their RadioGroup are bound one by one; a new tab in rg_material
    // needs a field here and a matching null in unbind.
    target.mRbUserCircle = Utils.findRequiredViewAsType(source, R.id.rb_circle, "field 'mRbUserCircle'", RadioButton.class);
    target.mRbReprint = Utils.findRequiredViewAsType(source, R.id.rb_reprint, "field 'mRbReprint'", RadioButton.class);
    target.mRbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'mRbVideo'", RadioButton.class);
    target.mRbMaterial = Utils.findRequiredViewAsType(source, R.id.rb_material, "field 'mRbMaterial'", RadioButton.class);
    target.mRbTipsMaterial = Utils.findRequiredViewAsType(source, R.id.rb_tips_material, "field 'mRbTipsMaterial'", RadioButton.class);
    target.mRbLivePlayback = Utils.findRequiredViewAsType(source, R.id.rb_live_playback, "field 'mRbLivePlayback'", RadioButton.class);
    target.mRbCollect = Utils.findRequiredViewAsType(source, R.id.rb_collect, "field 'mRbCollect'", RadioButton.class);
    target.mRgMaterial = Utils.findRequiredViewAsType(source, R.id.rg_material, "field 'mRgMaterial'", RadioGroup.class);
    target.mTitleBarLine = Utils.findRequiredView(source, R.id.title_bar_line, "field 'mTitleBarLine'");
    // Both attention views, yj_attention_view and yj_attention_view_top, must exist in the layout
    // even if one is hidden.
    target.mYJAttentionView = Utils.findRequiredViewAsType(source, R.id.yj_attention_view, "field 'mYJAttentionView'", YJAttentionView.class);
    target.mYJAttentionViewTop = Utils.findRequiredViewAsType(source, R.id.yj_attention_view_top, "field 'mYJAttentionViewTop'", YJAttentionView.class);
    target.mIvTalent = Utils.findRequiredViewAsType(source, R.id.iv_talent, "field 'mIvTalent'", ImageView.class);
    target.mRlAuthentication = Utils.findRequiredViewAsType(source, R.id.rl_authentication, "field 'mRlAuthentication'", RelativeLayout.class);
    target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
    target.mLlPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'mLlPublish'", LinearLayout.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mHzTab = Utils.findRequiredViewAsType(source, R.id.hz_tab, "field 'mHzTab'", HorizontalScrollView.class);
    target.mFlLive = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'mFlLive'", FrameLayout.class);
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", ImageView.class);
    target.mIvLiveBook = Utils.findRequiredViewAsType(source, R.id.iv_live_book, "field 'mIvLiveBook'", ImageView.class);
    target.mTvLiveBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_book_title, "field 'mTvLiveBookTitle'", TextView.class);
    // The field name and its id differ: mTvLiveBookTime reads tv_book_time.
    target.mTvLiveBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'mTvLiveBookTime'", TextView.class);
    // Bound as a ViewStub. Inflating a stub removes it from the hierarchy, so this field keeps
    // pointing at the stub and not at the inflated layout.
    target.mVsShareGuide = Utils.findRequiredViewAsType(source, R.id.found_guide_share_layout, "field 'mVsShareGuide'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target goes into a local before the field is cleared, so the nulling below still reaches
    // the activity.
    ACT_UserCenter target = this.target;
    // A repeated call finds target null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every view field is nulled, so reading any of them after unbind gives null.
    target.mIvMyPerformance = null;
    target.mIvContentIncome = null;
    target.ivIconV = null;
    target.ivUserLogo = null;
    target.mIvStarV = null;
    target.tvDesc = null;
    target.mNickEditContainer = null;
    target.tvAttentionNums = null;
    target.tvFansNums = null;
    target.mHeadIv = null;
    target.mRlAttentionViewTop = null;
    target.mIvBack = null;
    target.toolbar = null;
    target.collapseToolbar = null;
    target.appbar = null;
    target.mVp = null;
    target.ivMessage = null;
    target.mIvChooseGoods = null;
    target.mIvTryCenter = null;
    target.mLinearLayout = null;
    target.mIvBlur = null;
    target.mIvBlurMask = null;
    target.mLlGoods = null;
    target.mAuthTv = null;
    target.mTvAccManager = null;
    target.mDownloadCountTv = null;
    target.mPraiseNumTv = null;
    target.mHeadBottom = null;
    target.attenContainer = null;
    target.mRootView = null;
    target.fansContainer = null;
    target.mRbUserCircle = null;
    target.mRbReprint = null;
    target.mRbVideo = null;
    target.mRbMaterial = null;
    target.mRbTipsMaterial = null;
    target.mRbLivePlayback = null;
    target.mRbCollect = null;
    target.mRgMaterial = null;
    target.mTitleBarLine = null;
    target.mYJAttentionView = null;
    target.mYJAttentionViewTop = null;
    target.mIvTalent = null;
    target.mRlAuthentication = null;
    target.mIvPublish = null;
    target.mLlPublish = null;
    target.mTvBrand = null;
    target.mHzTab = null;
    target.mFlLive = null;
    target.mIvHeadIcon = null;
    target.mIvLiveBook = null;
    target.mTvLiveBookTitle = null;
    target.mTvLiveBookTime = null;
    target.mVsShareGuide = null;
  }
}
