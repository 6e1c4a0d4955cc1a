/*
 * Butter Knife view binding for CashStagingActivity: the constructor finds each view by id in
 * source, casts it to the field's type and assigns it on the target. It also routes clicks on the
 * back arrow to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and it can run only once per binding. Each lookup fails with its quoted field
 * description if the id is missing from the layout or the view has a different type.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CashStagingActivity_ViewBinding implements Unbinder {
    public CashStagingActivity target;
    /**
     * Kept apart from the target so unbind can still detach the click listener after the target's
     * field has been cleared.
     */
    public View newTopnavBackView;

    @UiThread
    public CashStagingActivity_ViewBinding(CashStagingActivity target, View source) {
        this.target = target;
        int new_topnav_back = R.id.new_topnav_back;
        // The description names both the field and the method because this one view serves both
        // bindings.
        View backView = Utils.findRequiredView(source, new_topnav_back, "field 'mNewTopnavBack' and method 'onViewClicked'");
        target.mNewTopnavBack = Utils.castView(backView, new_topnav_back, "field 'mNewTopnavBack'", AppCompatImageView.class);
        newTopnavBackView = backView;
        // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
        // thread re-enables it, so a quick double tap opens one exit dialog.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNavTitle'", TextView.class);
        // These two fields are typed as plain View, so no cast is needed and findRequiredView is
        // enough.
        target.mBelowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mBelowCutline'");
        target.mTvOcr = Utils.findRequiredViewAsType(source, R.id.tvOcr, "field 'mTvOcr'", TextView.class);
        target.mTvFace = Utils.findRequiredViewAsType(source, R.id.tvFace, "field 'mTvFace'", TextView.class);
        target.mTvCarrier = Utils.findRequiredViewAsType(source, R.id.tvCarrier, "field 'mTvCarrier'", TextView.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'mTvBank'", TextView.class);
        target.mLlStateLayout = Utils.findRequiredViewAsType(source, R.id.llStateLayout, "field 'mLlStateLayout'",
                RelativeLayout.class);
        target.mVGrayLine = Utils.findRequiredView(source, R.id.vGrayLine, "field 'mVGrayLine'");
        target.mVRedLine = Utils.findRequiredView(source, R.id.vRedLine, "field 'mVRedLine'");
        target.mIvScale01 = Utils.findRequiredViewAsType(source, R.id.ivScale01, "field 'mIvScale01'", ImageView.class);
        target.mIvScale02 = Utils.findRequiredViewAsType(source, R.id.ivScale02, "field 'mIvScale02'", ImageView.class);
        target.mIvScale03 = Utils.findRequiredViewAsType(source, R.id.ivScale03, "field 'mIvScale03'", ImageView.class);
        target.mIvScale04 = Utils.findRequiredViewAsType(source, R.id.ivScale04, "field 'mIvScale04'", ImageView.class);
        target.mLlOcrLayout = Utils.findRequiredViewAsType(source, R.id.llOcrLayout, "field 'mLlOcrLayout'",
                LinearLayout.class);
        target.mLlBankLayout = Utils.findRequiredViewAsType(source, R.id.llBankLayout, "field 'mLlBankLayout'",
                LinearLayout.class);
        target.mRlFaceBtnLayout = Utils.findRequiredViewAsType(source, R.id.rlFaceBtnLayout, "field 'mRlFaceBtnLayout'",
                RelativeLayout.class);
        target.mTvFaceNext = Utils.findRequiredViewAsType(source, R.id.btFaceNext, "field 'mTvFaceNext'",
                AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashStagingActivity target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNewTopnavBack = null;
        target.mNavTitle = null;
        target.mBelowCutline = null;
        target.mTvOcr = null;
        target.mTvFace = null;
        target.mTvCarrier = null;
        target.mTvBank = null;
        target.mLlStateLayout = null;
        target.mVGrayLine = null;
        target.mVRedLine = null;
        target.mIvScale01 = null;
        target.mIvScale02 = null;
        target.mIvScale03 = null;
        target.mIvScale04 = null;
        target.mLlOcrLayout = null;
        target.mLlBankLayout = null;
        target.mRlFaceBtnLayout = null;
        target.mTvFaceNext = null;
        // The listener is removed through the kept view reference, because target.mNewTopnavBack
        // is already null by this point.
        newTopnavBackView.setOnClickListener(null);
        newTopnavBackView = null;
    }
}
