/*
 * Binds the anchor home screen's views from the inflated layout straight into the activity's
 * fields, then releases them again. The constructor looks up each view by id; unbind nulls the
 * same fields and detaches the activity. The activity may read these fields only after the
 * constructor has run and before unbind. After unbind they are all null.
 */
package com.obleto.live.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class AnchorMainActivity_ViewBinding implements Unbinder {
  /**
   * Refers to the activity only between construction and unbind; the null that unbind leaves here
   * is how a repeated unbind is detected.
   */
  public AnchorMainActivity target;

  @UiThread
  public AnchorMainActivity_ViewBinding(AnchorMainActivity target, View source) {
    this.target = target;

    // Fields are filled in layout-independent order; a failure partway leaves the earlier fields
    // set and the later ones untouched.
    target.mRlhead = Utils.findRequiredViewAsType(source, R.id.rl_head_container, "field 'mRlhead'", RelativeLayout.class);
    target.mIvUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'mIvUserHeader'", ImageView.class);
    target.mIvStarV = Utils.findRequiredViewAsType(source, R.id.iv_star_v, "field 'mIvStarV'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvHotNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_num, "field 'mTvHotNum'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The typed lookup casts to AppCompatTextView, so a plain TextView with this id would fail the
    // bind.
    target.mTvAuthorLiveData = Utils.findRequiredViewAsType(source, R.id.tv_author_live_data, "field 'mTvAuthorLiveData'", AppCompatTextView.class);
    target.mRvLiveData = Utils.findRequiredViewAsType(source, R.id.rv_author_live_data, "field 'mRvLiveData'", RecyclerView.class);
    target.mTvMoreData = Utils.findRequiredViewAsType(source, R.id.tv_more_data, "field 'mTvMoreData'", TextView.class);
    target.mClAuthorLiveData = Utils.findRequiredViewAsType(source, R.id.cl_author_live_data, "field 'mClAuthorLiveData'", ConstraintLayout.class);
    target.mTvMyLive = Utils.findRequiredViewAsType(source, R.id.tv_my_live, "field 'mTvMyLive'", TextView.class);
    target.mIvLiveCover = Utils.findRequiredViewAsType(source, R.id.iv_live_cover, "field 'mIvLiveCover'", ImageView.class);
    target.mIvLiveBook = Utils.findRequiredViewAsType(source, R.id.iv_live_book, "field 'mIvLiveBook'", ImageView.class);
    target.mTvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTvLiveTitle'", TextView.class);
    target.mTvLiveBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_live_begin_time, "field 'mTvLiveBeginTime'", TextView.class);
    target.mTvBeginLive = Utils.findRequiredViewAsType(source, R.id.tv_begin_live, "field 'mTvBeginLive'", TextView.class);
    // Bound as CardView, so the view with this id must be a CardView or a subclass of it.
    target.mMyLiveCarView = Utils.findRequiredViewAsType(source, R.id.cardview_my_live, "field 'mMyLiveCarView'", CardView.class);
    target.mTvAuthorMoreTools = Utils.findRequiredViewAsType(source, R.id.tv_author_more_tools, "field 'mTvAuthorMoreTools'", AppCompatTextView.class);
    target.mRvAuthorTools = Utils.findRequiredViewAsType(source, R.id.rv_author_tools, "field 'mRvAuthorTools'", RecyclerView.class);
    target.mClAuthorMoreTools = Utils.findRequiredViewAsType(source, R.id.cl_author_more_tools, "field 'mClAuthorMoreTools'", ConstraintLayout.class);
    target.mIvLiveDataHelp = Utils.findRequiredViewAsType(source, R.id.iv_live_data_help, "field 'mIvLiveDataHelp'", ImageView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_author_update_data, "field 'mTvRefresh'", AppCompatTextView.class);
    target.mFlCreateLive = Utils.findRequiredViewAsType(source, R.id.fl_create_new_live, "field 'mFlCreateLive'", FrameLayout.class);
    target.mTvCreateLive = Utils.findRequiredViewAsType(source, R.id.tv_create_live, "field 'mTvCreateLive'", TextView.class);
    // The ViewStub itself is bound here. Once the stub is inflated it removes itself from its
    // parent, so this field goes on pointing at the detached stub, not at the view it inflated.
    target.mVsLiveDataHelp = Utils.findRequiredViewAsType(source, R.id.vs_live_data_help, "field 'mVsLiveDataHelp'", ViewStub.class);
    target.mIvTaskEntry = Utils.findRequiredViewAsType(source, R.id.iv_anchor_task_entry, "field 'mIvTaskEntry'", ImageView.class);
    // These two use the untyped lookup, so the fields receive a plain View and any view class with
    // the id satisfies them.
    target.mThisLiveDataLayout = Utils.findRequiredView(source, R.id.this_live_data_layout, "field 'mThisLiveDataLayout'");
    target.mDivideLineView = Utils.findRequiredView(source, R.id.divide_line_view, "field 'mDivideLineView'");
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    // Bound as ViewFlipper; any rotating content is added to this view by the activity's own code.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.flp_view, "field 'mViewFlipper'", ViewFlipper.class);
    target.mIvNewAnnounce = Utils.findRequiredViewAsType(source, R.id.iv_new_announce, "field 'mIvNewAnnounce'", ImageView.class);
    target.mLlAnnounce = Utils.findRequiredViewAsType(source, R.id.ll_announce, "field 'mLlAnnounce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlhead = null;
    target.mIvUserHeader = null;
    target.mIvStarV = null;
    target.mTvNickName = null;
    target.mTvFansNum = null;
    target.mTvHotNum = null;
    target.mImgBack = null;
    target.mToolbar = null;
    target.mTvAuthorLiveData = null;
    target.mRvLiveData = null;
    target.mTvMoreData = null;
    target.mClAuthorLiveData = null;
    target.mTvMyLive = null;
    target.mIvLiveCover = null;
    target.mIvLiveBook = null;
    target.mTvLiveTitle = null;
    target.mTvLiveBeginTime = null;
    target.mTvBeginLive = null;
    target.mMyLiveCarView = null;
    target.mTvAuthorMoreTools = null;
    target.mRvAuthorTools = null;
    target.mClAuthorMoreTools = null;
    target.mIvLiveDataHelp = null;
    target.mTvRefresh = null;
    target.mFlCreateLive = null;
    target.mTvCreateLive = null;
    target.mVsLiveDataHelp = null;
    target.mIvTaskEntry = null;
    target.mThisLiveDataLayout = null;
    target.mDivideLineView = null;
    target.mTvFans = null;
    target.mTvHot = null;
    target.mViewFlipper = null;
    target.mIvNewAnnounce = null;
    target.mLlAnnounce = null;
  }
}
