/*
 * Connects a CompensateDetailsActivity to the views of its inflated layout and disconnects it
 * again, following butterknife's Unbinder contract. The constructor finds each view by id under
 * the given root view and assigns it to the activity field of the same role. unbind() nulls those
 * fields and the back reference; calling it twice throws. The activity null-checks several of
 * these fields before use, which keeps late callbacks quiet once unbinding has run.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class CompensateDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Identifies which activity unbind() must reset; null means the binding has already been
     * released.
     */
    public CompensateDetailsActivity activity;

    /**
     * Must be called on the UI thread with a root view containing every id below. Each required
     * lookup fails when its id is missing or the view has another class, and the quoted field name
     * appears in that failure.
     */
    @UiThread
    public CompensateDetailsActivity_ViewBinding(CompensateDetailsActivity activity, View view) {
        this.activity = activity;
        // The scroll view found here is the one the activity hands to its loading helper, so it
        // has to exist before initView runs.
        activity.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
        activity.mApplyStatusIv = Utils.findRequiredViewAsType(view, R.id.apply_status_iv, "field 'mApplyStatusIv'", ImageView.class);
        activity.mApplyStatusTv = Utils.findRequiredViewAsType(view, R.id.apply_status_tv, "field 'mApplyStatusTv'", TextView.class);
        activity.mApplyTipsTv = Utils.findRequiredViewAsType(view, R.id.apply_tips_tv, "field 'mApplyTipsTv'", TextView.class);
        activity.mReapplyBtn = Utils.findRequiredViewAsType(view, R.id.reapply_btn, "field 'mReapplyBtn'", TextView.class);
        activity.mReapplyFl = Utils.findRequiredViewAsType(view, R.id.reapply_fl, "field 'mReapplyFl'", FrameLayout.class);
        activity.mApplyReasonTv = Utils.findRequiredViewAsType(view, R.id.apply_reason_tv, "field 'mApplyReasonTv'", TextView.class);
        // Table rows and their text views are bound separately because the activity hides the
        // whole row when the text is empty.
        activity.mApplyReasonTr = Utils.findRequiredViewAsType(view, R.id.apply_reason_tr, "field 'mApplyReasonTr'", TableRow.class);
        activity.mApplyAmountTv = Utils.findRequiredViewAsType(view, R.id.apply_amount_tv, "field 'mApplyAmountTv'", TextView.class);
        activity.mApplyAmountTr = Utils.findRequiredViewAsType(view, R.id.apply_amount_tr, "field 'mApplyAmountTr'", TableRow.class);
        activity.mApplyTimeTv = Utils.findRequiredViewAsType(view, R.id.apply_time_tv, "field 'mApplyTimeTv'", TextView.class);
        activity.mApplyTimeTr = Utils.findRequiredViewAsType(view, R.id.apply_time_tr, "field 'mApplyTimeTr'", TableRow.class);
        activity.mApplyDescTv = Utils.findRequiredViewAsType(view, R.id.apply_desc_tv, "field 'mApplyDescTv'", TextView.class);
        activity.mApplyDescTr = Utils.findRequiredViewAsType(view, R.id.apply_desc_tr, "field 'mApplyDescTr'", TableRow.class);
        // The certificate row and its inner layout are both needed; the activity skips the images
        // if either one is null.
        activity.mPicsCertificateTr = Utils.findRequiredViewAsType(view, R.id.pics_certificate_tr, "field 'mPicsCertificateTr'", TableRow.class);
        activity.mPicsCertificateLayout = Utils.findRequiredViewAsType(view, R.id.pics_certificate_layout, "field 'mPicsCertificateLayout'", LinearLayout.class);
    }

    /**
     * Subclasses overriding this must call super, as CallSuper requires, so that these fields are
     * still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        CompensateDetailsActivity activity = this.activity;
        // A second unbind meets the cleared reference and throws instead of doing nothing quietly.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first so the binding is marked spent; the local copy is still used
        // for the resets below.
        this.activity = null;

        // After this, the activity's view fields are null. Its own null checks in showDetails,
        // showCertificates and setRowText then skip updates rather than touching released views.
        activity.mScrollView = null;
        activity.mApplyStatusIv = null;
        activity.mApplyStatusTv = null;
        activity.mApplyTipsTv = null;
        activity.mReapplyBtn = null;
        activity.mReapplyFl = null;
        activity.mApplyReasonTv = null;
        activity.mApplyReasonTr = null;
        activity.mApplyAmountTv = null;
        activity.mApplyAmountTr = null;
        activity.mApplyTimeTv = null;
        activity.mApplyTimeTr = null;
        activity.mApplyDescTv = null;
        activity.mApplyDescTr = null;
        activity.mPicsCertificateTr = null;
        activity.mPicsCertificateLayout = null;
    }
}
