/*
 * Binds the OCR real-name screen's views to fields of an ACT_OcrRealName activity and sends their
 * clicks to it. The constructor looks up each view in the given root by resource id and stores it
 * in the target's fields. For eight clickable views it also keeps a View reference and attaches a
 * listener that calls the activity's single onViewClicked method. unbind reverses this: it clears
 * the target, nulls every field it set, and detaches each stored listener. The constructor must
 * run first, and unbind may run only once.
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

/**
 * @see ACT_OcrRealName
 */
public class ACT_OcrRealName_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled here. unbind sets it to null, and a second unbind call
     * checks for that null and throws.
     */
    public ACT_OcrRealName target;

    /**
     * Each of these eight references keeps a clickable view whose listener was attached in the
     * constructor, so unbind can detach it later; the same view is also stored in the matching
     * field of target.
     */
    public View uploadPositiveView;
    public View uploadOpposideView;
    public View deleteNameView;
    public View deleteIdView;
    public View editReasonView;
    public View saveView;
    public View deleteImage01View;
    public View deleteImage02View;

    @UiThread
    public ACT_OcrRealName_ViewBinding(ACT_OcrRealName target, View view) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // missing from the layout or the view has a different class, so a layout mismatch fails at
        // bind time instead of as a later NullPointerException.
        target.mNewTopnavBack = Utils.findRequiredViewAsType(view, R.id.new_topnav_back, "field 'mNewTopnavBack'", ImageView.class);
        target.mNewTopnavIvright = Utils.findRequiredViewAsType(view, R.id.new_topnav_ivright, "field 'mNewTopnavIvright'", ImageView.class);
        target.mNewTopnavIvrightTv = Utils.findRequiredViewAsType(view, R.id.new_topnav_ivright_tv, "field 'mNewTopnavIvrightTv'", TextView.class);
        target.mNewTopnavIvrightLayout = Utils.findRequiredViewAsType(view, R.id.new_topnav_ivright_layout, "field 'mNewTopnavIvrightLayout'", LinearLayout.class);
        target.mNewTopnavTitle = Utils.findRequiredViewAsType(view, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
        target.mNewTopnavIvTitle = Utils.findRequiredViewAsType(view, R.id.new_topnav_iv_title, "field 'mNewTopnavIvTitle'", ImageView.class);
        target.mNewTopnavLayout = Utils.findRequiredViewAsType(view, R.id.new_topnav_layout, "field 'mNewTopnavLayout'", RelativeLayout.class);
        // Clickable views are found without a type first, so one reference can be cast into the
        // target field and also get a listener. The description string names both the field and
        // the method for error messages.
        View clickView = Utils.findRequiredView(view, R.id.iv_ocr_upload_positive, "field 'mIvUploadPositive' and method 'onViewClicked'");
        target.mIvUploadPositive = Utils.castView(clickView, R.id.iv_ocr_upload_positive, "field 'mIvUploadPositive'", ImageView.class);
        uploadPositiveView = clickView;
        // Every clickable view forwards to the same onViewClicked, which has to tell them apart by
        // the clicked view's id. DebouncingOnClickListener drops repeat clicks that arrive too
        // close together.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // clickView is reused for each clickable view. Its previous value is already saved in
        // uploadPositiveView, so assigning it again loses nothing.
        clickView = Utils.findRequiredView(view, R.id.iv_ocr_upload_opposide, "field 'mIvUploadOpposide' and method 'onViewClicked'");
        target.mIvUploadOpposide = Utils.castView(clickView, R.id.iv_ocr_upload_opposide, "field 'mIvUploadOpposide'", ImageView.class);
        uploadOpposideView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These text and input fields are only assigned and get no listener, so unbind just nulls
        // them.
        target.mUploadHint = Utils.findRequiredViewAsType(view, R.id.ocr_upload_hint, "field 'mUploadHint'", TextView.class);
        target.mEtRealIdentity = Utils.findRequiredViewAsType(view, R.id.et_real_identity, "field 'mEtRealIdentity'", EditText.class);
        target.mEtIdNumber = Utils.findRequiredViewAsType(view, R.id.et_id_number, "field 'mEtIdNumber'", EditText.class);
        clickView = Utils.findRequiredView(view, R.id.iv_delete_name, "field 'mIvDeleteName' and method 'onViewClicked'");
        target.mIvDeleteName = Utils.castView(clickView, R.id.iv_delete_name, "field 'mIvDeleteName'", ImageView.class);
        deleteNameView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_delete_id_number, "field 'mIvDeleteId' and method 'onViewClicked'");
        target.mIvDeleteId = Utils.castView(clickView, R.id.iv_delete_id_number, "field 'mIvDeleteId'", ImageView.class);
        deleteIdView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_ocr_edit_reason, "field 'mTvEditReason' and method 'onViewClicked'");
        target.mTvEditReason = Utils.castView(clickView, R.id.tv_ocr_edit_reason, "field 'mTvEditReason'", TextView.class);
        editReasonView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvPhotoTitle = Utils.findRequiredViewAsType(view, R.id.tv_photo_title, "field 'mTvPhotoTitle'", TextView.class);
        target.mTvInfoTitle = Utils.findRequiredViewAsType(view, R.id.tv_info_title, "field 'mTvInfoTitle'", TextView.class);
        // The save button id is stored in a field named mBtnEditAdd. Adding or renaming a click
        // target means updating the field, the stored View, the listener here and unbind together.
        clickView = Utils.findRequiredView(view, R.id.ocr_btn_save, "field 'mBtnEditAdd' and method 'onViewClicked'");
        target.mBtnEditAdd = Utils.castView(clickView, R.id.ocr_btn_save, "field 'mBtnEditAdd'", Button.class);
        saveView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_ocr_delete_image01, "field 'mIvDeleteImage01' and method 'onViewClicked'");
        target.mIvDeleteImage01 = Utils.castView(clickView, R.id.iv_ocr_delete_image01, "field 'mIvDeleteImage01'", ImageView.class);
        deleteImage01View = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_ocr_delete_image02, "field 'mIvDeleteImage02' and method 'onViewClicked'");
        target.mIvDeleteImage02 = Utils.castView(clickView, R.id.iv_ocr_delete_image02, "field 'mIvDeleteImage02'", ImageView.class);
        deleteImage02View = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Call this once, after the constructor. CallSuper requires any subclass that overrides it to
     * call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        ACT_OcrRealName target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the check above fails on any later call even if
        // a step below throws.
        this.target = null;

        // Nulling the activity's fields removes its references to the view tree after teardown.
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

        // Each anonymous listener holds target, so it is removed from its view before the stored
        // reference is dropped. Otherwise the view would keep the activity reachable.
        uploadPositiveView.setOnClickListener(null);
        uploadPositiveView = null;
        uploadOpposideView.setOnClickListener(null);
        uploadOpposideView = null;
        deleteNameView.setOnClickListener(null);
        deleteNameView = null;
        deleteIdView.setOnClickListener(null);
        deleteIdView = null;
        editReasonView.setOnClickListener(null);
        editReasonView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        deleteImage01View.setOnClickListener(null);
        deleteImage01View = null;
        deleteImage02View.setOnClickListener(null);
        deleteImage02View = null;
    }
}
