/*
 * Binds the real-name detail screen's views to fields of an ACT_RealNameDetail activity. The
 * constructor looks up twelve views in the given root and attaches a listener to the edit-reason
 * text. That listener calls the activity's onViewClicked. unbind clears the target, nulls each
 * field and detaches the listener, and it may run only once.
 */
package com.obleto.prirarix.user.activity.realname;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

/**
 * @see ACT_RealNameDetail
 */
public class ACT_RealNameDetail_ViewBinding implements Unbinder {
    public ACT_RealNameDetail target;

    /**
     * The only clickable view here, kept so unbind can detach its listener.
     */
    public View editReasonView;

    @UiThread
    public ACT_RealNameDetail_ViewBinding(ACT_RealNameDetail target, View view) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // class, so the layout must contain all twelve views.
        target.mNewTopnavBack = Utils.findRequiredViewAsType(view, R.id.new_topnav_back, "field 'mNewTopnavBack'", ImageView.class);
        target.mNewTopnavIvright = Utils.findRequiredViewAsType(view, R.id.new_topnav_ivright, "field 'mNewTopnavIvright'", ImageView.class);
        target.mNewTopnavTitle = Utils.findRequiredViewAsType(view, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
        target.mUploadHint = Utils.findRequiredViewAsType(view, R.id.upload_hint, "field 'mUploadHint'", TextView.class);
        target.mIvUploadPositive = Utils.findRequiredViewAsType(view, R.id.iv_upload_positive, "field 'mIvUploadPositive'", ImageView.class);
        target.mIvDeleteImage01 = Utils.findRequiredViewAsType(view, R.id.iv_delete_image01, "field 'mIvDeleteImage01'", ImageView.class);
        target.mEditContainer = Utils.findRequiredViewAsType(view, R.id.edit_container, "field 'mEditContainer'", RelativeLayout.class);
        target.mIvUploadOpposide = Utils.findRequiredViewAsType(view, R.id.iv_upload_opposide, "field 'mIvUploadOpposide'", ImageView.class);
        target.mIvDeleteImage02 = Utils.findRequiredViewAsType(view, R.id.iv_delete_image02, "field 'mIvDeleteImage02'", ImageView.class);
        target.mTvRealIdentity = Utils.findRequiredViewAsType(view, R.id.tv_real_identity, "field 'mTvRealIdentity'", TextView.class);
        target.mTvIdNumber = Utils.findRequiredViewAsType(view, R.id.tv_id_number, "field 'mTvIdNumber'", TextView.class);
        // The view parameter is overwritten here. A lookup added after this line would search
        // inside the edit-reason view instead of the root, so new lookups belong above it.
        view = Utils.findRequiredView(view, R.id.tv_edit_reason, "field 'mTvEditReason' and method 'onViewClicked'");
        target.mTvEditReason = Utils.castView(view, R.id.tv_edit_reason, "field 'mTvEditReason'", TextView.class);
        editReasonView = view;
        // Clicks go to onViewClicked, which checks for tv_edit_reason. DebouncingOnClickListener
        // drops repeat clicks that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_RealNameDetail target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNewTopnavBack = null;
        target.mNewTopnavIvright = null;
        target.mNewTopnavTitle = null;
        target.mUploadHint = null;
        target.mIvUploadPositive = null;
        target.mIvDeleteImage01 = null;
        target.mEditContainer = null;
        target.mIvUploadOpposide = null;
        target.mIvDeleteImage02 = null;
        target.mTvRealIdentity = null;
        target.mTvIdNumber = null;
        target.mTvEditReason = null;

        // The anonymous listener holds target, so it is removed before the view reference is
        // dropped. Otherwise the view would keep the activity reachable.
        editReasonView.setOnClickListener(null);
        editReasonView = null;
    }
}
