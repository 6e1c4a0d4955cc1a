/*
 * Wires the edit-real-name screen's views to its activity. The constructor looks up each view by
 * resource id in the given root and stores it in a field of the target. It also gives nine of
 * those views a click listener that forwards every click to the single target.onViewClicked(View).
 * unbind reverses this by nulling the target's fields and detaching those listeners, and it may
 * run only once per binding object.
 */
package com.obleto.prirarix.user.activity.realname;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_EditRealName_ViewBinding implements Unbinder {
  /**
   * Held until unbind and doubles as the bound flag: unbind nulls it, so a second call finds null
   * and throws.
   */
  public ACT_EditRealName target;

  /**
   * These nine fields keep each clickable view apart from the target's fields, so unbind can still
   * reach the view to remove its listener after nulling the target's references.
   */
  public View viewUploadOpposide;

  public View viewUploadPositive;

  public View viewUploadHint;

  public View viewDeleteImage01;

  public View viewSave;

  public View viewEditReason;

  public View viewDeleteImage02;

  public View viewDeleteName;

  public View viewDeleteIdNumber;

  /**
   * Must run on the UI thread. A missing id, or a view of the wrong class, makes findRequiredView
   * or castView throw, and the quoted description names the binding that failed.
   */
  @UiThread
  public ACT_EditRealName_ViewBinding(final ACT_EditRealName target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view across its lookup, cast and listener setup.
    View view;
    target.mNewTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mNewTopnavBack'", ImageView.class);
    target.mNewTopnavIvright = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright, "field 'mNewTopnavIvright'", ImageView.class);
    target.mNewTopnavIvrightTv = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_tv, "field 'mNewTopnavIvrightTv'", TextView.class);
    target.mNewTopnavIvrightLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'mNewTopnavIvrightLayout'", LinearLayout.class);
    target.mNewTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
    target.mNewTopnavIvTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_iv_title, "field 'mNewTopnavIvTitle'", ImageView.class);
    target.mNewTopnavLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'mNewTopnavLayout'", RelativeLayout.class);
    // Clickable views are first found untyped, so the same View can be cast into the target field,
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_upload_positive, "field 'mIvUploadPositive' and method 'onViewClicked'");
    target.mIvUploadPositive = Utils.castView(view, R.id.iv_upload_positive, "field 'mIvUploadPositive'", ImageView.class);
    viewUploadPositive = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onViewClicked once. Every listener here shares that handler, which
    // must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_opposide, "field 'mIvUploadOpposide' and method 'onViewClicked'");
    target.mIvUploadOpposide = Utils.castView(view, R.id.iv_upload_opposide, "field 'mIvUploadOpposide'", ImageView.class);
    viewUploadOpposide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_hint, "field 'mUploadHint' and method 'onViewClicked'");
    target.mUploadHint = Utils.castView(view, R.id.upload_hint, "field 'mUploadHint'", TextView.class);
    viewUploadHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two text inputs get no listener, so they are not saved for unbind.
    target.mEtRealIdentity = Utils.findRequiredViewAsType(source, R.id.et_real_identity, "field 'mEtRealIdentity'", EditText.class);
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mEtIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_name, "field 'mIvDeleteName' and method 'onViewClicked'");
    target.mIvDeleteName = Utils.castView(view, R.id.iv_delete_name, "field 'mIvDeleteName'", ImageView.class);
    viewDeleteName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_id_number, "field 'mIvDeleteId' and method 'onViewClicked'");
    target.mIvDeleteId = Utils.castView(view, R.id.iv_delete_id_number, "field 'mIvDeleteId'", ImageView.class);
    viewDeleteIdNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_reason, "field 'mTvEditReason' and method 'onViewClicked'");
    target.mTvEditReason = Utils.castView(view, R.id.tv_edit_reason, "field 'mTvEditReason'", TextView.class);
    viewEditReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'mTvPhotoTitle'", TextView.class);
    target.mTvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'mTvInfoTitle'", TextView.class);
    // The save button's id is bound to the field named mBtnEditAdd.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnEditAdd' and method 'onViewClicked'");
    target.mBtnEditAdd = Utils.castView(view, R.id.btn_save, "field 'mBtnEditAdd'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_image01, "field 'mIvDeleteImage01' and method 'onViewClicked'");
    target.mIvDeleteImage01 = Utils.castView(view, R.id.iv_delete_image01, "field 'mIvDeleteImage01'", ImageView.class);
    viewDeleteImage01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_image02, "field 'mIvDeleteImage02' and method 'onViewClicked'");
    target.mIvDeleteImage02 = Utils.castView(view, R.id.iv_delete_image02, "field 'mIvDeleteImage02'", ImageView.class);
    viewDeleteImage02 = view;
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
    // Copying to a local and clearing this.target first makes a repeated call fail at the null
    // check instead of running the clean-up twice.
    ACT_EditRealName target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so it no longer holds the layout after unbind.
    target.mNewTopnavBack = null;
    target.mNewTopnavIvright = null;
    target.mNewTopnavIvrightTv = null;
    target.mNewTopnavIvrightLayout = null;
    target.mNewTopnavTitle = null;
    target.mNewTopnavIvTitle = null;
    target.mNewTopnavLayout = null;
    target.mIvUploadPositive = null;
    target.mIvUploadOpposide = null;
    target.mUploadHint = null;
    target.mEtRealIdentity = null;
    target.mEtIdNumber = null;
    target.mIvDeleteName = null;
    target.mIvDeleteId = null;
    target.mTvEditReason = null;
    target.mTvPhotoTitle = null;
    target.mTvInfoTitle = null;
    target.mBtnEditAdd = null;
    target.mIvDeleteImage01 = null;
    target.mIvDeleteImage02 = null;

    // Each listener captured target, so removing it stops the views from keeping the activity
    // reachable. These fields are set only by the constructor, so unbind relies on the constructor
    // having completed.
    viewUploadPositive.setOnClickListener(null);
    viewUploadPositive = null;
    viewUploadOpposide.setOnClickListener(null);
    viewUploadOpposide = null;
    viewUploadHint.setOnClickListener(null);
    viewUploadHint = null;
    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
    viewDeleteIdNumber.setOnClickListener(null);
    viewDeleteIdNumber = null;
    viewEditReason.setOnClickListener(null);
    viewEditReason = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDeleteImage01.setOnClickListener(null);
    viewDeleteImage01 = null;
    viewDeleteImage02.setOnClickListener(null);
    viewDeleteImage02 = null;
  }
}
