/*
 * Connects an ApplyCompensateActivity to the views of its inflated layout and disconnects it
 * again, following butterknife's Unbinder contract. The constructor looks up each view by id under
 * the given root view and writes it straight into the matching activity field, so those fields are
 * usable only after this object is built. unbind() clears the same fields and the back reference,
 * after which the binding is spent and a second call throws.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class ApplyCompensateActivity_ViewBinding implements Unbinder {
    /**
     * Remembers which activity's fields unbind() must clear; it is set to null on unbind and so
     * also serves as the "already unbound" marker.
     */
    public ApplyCompensateActivity activity;

    /**
     * Must run on the UI thread with a root view whose subtree holds every id listed below.
     * Utils.findRequiredViewAsType fails when an id is missing or the found view is not of the
     * given class, and the quoted field text names the field in that error.
     */
    @UiThread
    public ApplyCompensateActivity_ViewBinding(ApplyCompensateActivity activity, View view) {
        this.activity = activity;
        // Each lookup writes one independent field. If a later lookup throws, the fields assigned
        // before it stay set on the activity.
        activity.mFormLayout = Utils.findRequiredViewAsType(view, R.id.form_layout, "field 'mFormLayout'", LinearLayout.class);
        activity.mCompensateAmountLayout = Utils.findRequiredViewAsType(view, R.id.compensate_amount_layout, "field 'mCompensateAmountLayout'", LinearLayout.class);
        activity.mCompensateAmountTv = Utils.findRequiredViewAsType(view, R.id.compensate_amount_tv, "field 'mCompensateAmountTv'", TextView.class);
        activity.mCompensateAmountEt = Utils.findRequiredViewAsType(view, R.id.compensate_amount_et, "field 'mCompensateAmountEt'", EditText.class);
        activity.mApplyReasonLabelTv = Utils.findRequiredViewAsType(view, R.id.apply_reason_label_tv, "field 'mApplyReasonLabelTv'", TextView.class);
        activity.mCompensateTypeLayout = Utils.findRequiredViewAsType(view, R.id.compensate_type_layout, "field 'mCompensateTypeLayout'", RelativeLayout.class);
        activity.mCompensateTypeLabelTv = Utils.findRequiredViewAsType(view, R.id.compensate_type_label_tv, "field 'mCompensateTypeLabelTv'", TextView.class);
        activity.mCompensateTypeTv = Utils.findRequiredViewAsType(view, R.id.compensate_type_tv, "field 'mCompensateTypeTv'", TextView.class);
        activity.mApplyReasonLayout = Utils.findRequiredViewAsType(view, R.id.apply_reason_layout, "field 'mApplyReasonLayout'", RelativeLayout.class);
        activity.mApplyReasonTv = Utils.findRequiredViewAsType(view, R.id.apply_reason_tv, "field 'mApplyReasonTv'", TextView.class);
        activity.mTriangleIv = Utils.findRequiredViewAsType(view, R.id.triangle_iv, "field 'mTriangleIv'", ImageView.class);
        activity.mReasonDescLayout = Utils.findRequiredViewAsType(view, R.id.reason_desc_layout, "field 'mReasonDescLayout'", LinearLayout.class);
        activity.mReasonDescLabelTv = Utils.findRequiredViewAsType(view, R.id.reason_desc_label_tv, "field 'mReasonDescLabelTv'", TextView.class);
        activity.mReasonDescTv = Utils.findRequiredViewAsType(view, R.id.reason_desc_tv, "field 'mReasonDescTv'", TextView.class);
        // The commit control is bound as a TextView, so the layout's commit_btn must be a TextView
        // or a subclass of it.
        activity.mCommitBtn = Utils.findRequiredViewAsType(view, R.id.commit_btn, "field 'mCommitBtn'", TextView.class);
    }

    /**
     * The CallSuper annotation requires subclasses that override this to call super, so that these
     * fields are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        ApplyCompensateActivity activity = this.activity;
        // A repeated unbind finds the reference already cleared and fails at once instead of doing
        // nothing silently.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the views so the binding counts as spent, while the local
        // copy is used for the resets below.
        this.activity = null;

        // Once these references are dropped, the activity no longer keeps the view tree reachable.
        // Any later use of these fields in the activity sees null.
        activity.mFormLayout = null;
        activity.mCompensateAmountLayout = null;
        activity.mCompensateAmountTv = null;
        activity.mCompensateAmountEt = null;
        activity.mApplyReasonLabelTv = null;
        activity.mCompensateTypeLayout = null;
        activity.mCompensateTypeLabelTv = null;
        activity.mCompensateTypeTv = null;
        activity.mApplyReasonLayout = null;
        activity.mApplyReasonTv = null;
        activity.mTriangleIv = null;
        activity.mReasonDescLayout = null;
        activity.mReasonDescLabelTv = null;
        activity.mReasonDescTv = null;
        activity.mCommitBtn = null;
    }
}
