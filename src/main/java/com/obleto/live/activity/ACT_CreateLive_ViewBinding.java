/*
 * Binds the create-live screen's views into the fields of an ACT_CreateLive and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks each view up by resource ID in
 * the given source view and assigns it straight to the activity's fields. unbind() must be called
 * at most once and nulls the same set of fields again.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_CreateLive_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() uses null here as its "already
   * cleared" marker.
   */
  public ACT_CreateLive target;

  @UiThread
  public ACT_CreateLive_ViewBinding(ACT_CreateLive target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, unlike the typed lookups that also reject a view
    // of the wrong class.
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlPopTimePicker = Utils.findRequiredViewAsType(source, R.id.ll_pop_time_picker, "field 'mLlPopTimePicker'", LinearLayout.class);
    target.mEtLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'mEtLiveTitle'", EditText.class);
    target.mIvLiveCover = Utils.findRequiredViewAsType(source, R.id.iv_live_cover, "field 'mIvLiveCover'", ImageView.class);
    target.mIvLiveAnotherCover = Utils.findRequiredViewAsType(source, R.id.iv_live_another_cover, "field 'mIvLiveAnotherCover'", ImageView.class);
    // The resource IDs do not always match the field names, as here (fl_upload_cover into
    // mFlLiveCover), so a layout change must be checked against the ID, not the field.
    target.mFlLiveCover = Utils.findRequiredViewAsType(source, R.id.fl_upload_cover, "field 'mFlLiveCover'", FrameLayout.class);
    target.mFlLiveeAnotherCover = Utils.findRequiredViewAsType(source, R.id.fl_upload_another_cover, "field 'mFlLiveeAnotherCover'", FrameLayout.class);
    target.mIvDeleteLiveCover = Utils.findRequiredViewAsType(source, R.id.iv_delete_live_cover, "field 'mIvDeleteLiveCover'", ImageView.class);
    target.mIvDeleteLiveAnotherCover = Utils.findRequiredViewAsType(source, R.id.iv_delete_live_another_cover, "field 'mIvDeleteLiveAnotherCover'", ImageView.class);
    target.mLlLivePreTime = Utils.findRequiredViewAsType(source, R.id.ll_live_pre_time, "field 'mLlLivePreTime'", LinearLayout.class);
    // Reads R.id.tv_live_book_time_selected; the field name drops the "book" part.
    target.mTvTimeSelected = Utils.findRequiredViewAsType(source, R.id.tv_live_book_time_selected, "field 'mTvTimeSelected'", TextView.class);
    target.mTvAddGoods = Utils.findRequiredViewAsType(source, R.id.tv_add_goods, "field 'mTvAddGoods'", TextView.class);
    target.mTvCreateLive = Utils.findRequiredViewAsType(source, R.id.tv_create_live, "field 'mTvCreateLive'", TextView.class);
    // Reads R.id.tv_add_cover_and_pre_time even though the field is named only for the cover.
    target.mTvAddCover = Utils.findRequiredViewAsType(source, R.id.tv_add_cover_and_pre_time, "field 'mTvAddCover'", TextView.class);
    target.mTvAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'mTvAddTitle'", TextView.class);
    target.mTvWhoLook = Utils.findRequiredViewAsType(source, R.id.tv_who_look, "field 'mTvWhoLook'", TextView.class);
    // Also untyped, so any view class with this ID satisfies the binding.
    target.mWhoCanLookLayout = Utils.findRequiredView(source, R.id.who_look_layout, "field 'mWhoCanLookLayout'");
    target.mFlTaskSetting = Utils.findRequiredViewAsType(source, R.id.task_setting, "field 'mFlTaskSetting'", FrameLayout.class);
    target.mTvTasks = Utils.findRequiredViewAsType(source, R.id.tv_tasks, "field 'mTvTasks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_CreateLive target = this.target;
    // A second unbind() throws instead of silently doing nothing, which exposes double-release
    // bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its activity reference even if a later step
    // fails.
    this.target = null;

    // Nulls every field set in the constructor so the activity stops holding the view hierarchy
    // after unbind.
    target.mRootView = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mLlPopTimePicker = null;
    target.mEtLiveTitle = null;
    target.mIvLiveCover = null;
    target.mIvLiveAnotherCover = null;
    target.mFlLiveCover = null;
    target.mFlLiveeAnotherCover = null;
    target.mIvDeleteLiveCover = null;
    target.mIvDeleteLiveAnotherCover = null;
    target.mLlLivePreTime = null;
    target.mTvTimeSelected = null;
    target.mTvAddGoods = null;
    target.mTvCreateLive = null;
    target.mTvAddCover = null;
    target.mTvAddTitle = null;
    target.mTvWhoLook = null;
    target.mWhoCanLookLayout = null;
    target.mFlTaskSetting = null;
    target.mTvTasks = null;
  }
}
