/*
 * Wires the credit-granting screen's layout views into the activity's fields and routes taps on
 * the back icon to the activity's onViewClicked. The constructor looks up each view by id in the
 * given root view, casts it where a specific type is needed, and keeps the back view so unbind can
 * later detach its listener. unbind clears every field the constructor set, plus the kept view.
 * Binding and unbinding must therefore pair once per instance, because a second unbind throws.
 */
package com.obleto.prirarix.user.activity.staging;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.user.R;

public class CreditGrantingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. It is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    public CreditGrantingActivity target;
    /**
     * Back view kept only so unbind can remove the click listener attached in the constructor.
     */
    public View viewNewTopnavBack;

    @UiThread
    public CreditGrantingActivity_ViewBinding(CreditGrantingActivity creditGrantingActivity, View view) {
        this.target = creditGrantingActivity;
        // Looked up untyped first because the same view is both cast into a field and given a
        // listener. A missing id fails with an exception quoting this description string.
        View findRequiredView = Utils.findRequiredView(view, R.id.new_topnav_back, "field 'mNewTopnavBack' and method 'onViewClicked'");
        creditGrantingActivity.mNewTopnavBack = Utils.castView(findRequiredView, R.id.new_topnav_back, "field 'mNewTopnavBack'", AppCompatImageView.class);
        this.viewNewTopnavBack = findRequiredView;
        // The debouncing listener filters rapid repeat taps before forwarding to onViewClicked,
        // which receives the tapped view so it can branch on its id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                creditGrantingActivity.onViewClicked(view2);
            }
        });
        creditGrantingActivity.mNavTitle = Utils.findRequiredViewAsType(view, R.id.new_topnav_title, "field 'mNavTitle'", TextView.class);
        // No cast here, so the field receives the bare View found for the id.
        creditGrantingActivity.mBelowCutline = Utils.findRequiredView(view, R.id.below_cutline, "field 'mBelowCutline'");
        creditGrantingActivity.mTvOcr = Utils.findRequiredViewAsType(view, R.id.tvOcr, "field 'mTvOcr'", TextView.class);
        creditGrantingActivity.mTvInfo = Utils.findRequiredViewAsType(view, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
        creditGrantingActivity.mTvBank = Utils.findRequiredViewAsType(view, R.id.tvBank, "field 'mTvBank'", TextView.class);
        creditGrantingActivity.mTvFinish = Utils.findRequiredViewAsType(view, R.id.tvFinish, "field 'mTvFinish'", TextView.class);
        creditGrantingActivity.mLlStateLayout = Utils.findRequiredViewAsType(view, R.id.llStateLayout, "field 'mLlStateLayout'", RelativeLayout.class);
        // The cast fails if the element with this id is not a NoScrollViewPager.
        creditGrantingActivity.mVpContainer = Utils.findRequiredViewAsType(view, R.id.vp_container, "field 'mVpContainer'", NoScrollViewPager.class);
        creditGrantingActivity.mVGrayLine = Utils.findRequiredView(view, R.id.vGrayLine, "field 'mVGrayLine'");
        creditGrantingActivity.mVRedLine = Utils.findRequiredView(view, R.id.vRedLine, "field 'mVRedLine'");
        creditGrantingActivity.mIvScale01 = Utils.findRequiredViewAsType(view, R.id.ivScale01, "field 'mIvScale01'", ImageView.class);
        creditGrantingActivity.mIvScale02 = Utils.findRequiredViewAsType(view, R.id.ivScale02, "field 'mIvScale02'", ImageView.class);
        creditGrantingActivity.mIvScale03 = Utils.findRequiredViewAsType(view, R.id.ivScale03, "field 'mIvScale03'", ImageView.class);
        creditGrantingActivity.mIvScale04 = Utils.findRequiredViewAsType(view, R.id.ivScale04, "field 'mIvScale04'", ImageView.class);
        creditGrantingActivity.mLlOcrLayout = Utils.findRequiredViewAsType(view, R.id.llOcrLayout, "field 'mLlOcrLayout'", LinearLayout.class);
        creditGrantingActivity.mLlFinishLayout = Utils.findRequiredViewAsType(view, R.id.llFinishLayout, "field 'mLlFinishLayout'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is read into a local and nulled before the fields are cleared, so a later
        // call finds null and reaches the throw below.
        CreditGrantingActivity creditGrantingActivity = this.target;
        if (creditGrantingActivity != null) {
            this.target = null;
            creditGrantingActivity.mNewTopnavBack = null;
            creditGrantingActivity.mNavTitle = null;
            creditGrantingActivity.mBelowCutline = null;
            creditGrantingActivity.mTvOcr = null;
            creditGrantingActivity.mTvInfo = null;
            creditGrantingActivity.mTvBank = null;
            creditGrantingActivity.mTvFinish = null;
            creditGrantingActivity.mLlStateLayout = null;
            creditGrantingActivity.mVpContainer = null;
            creditGrantingActivity.mVGrayLine = null;
            creditGrantingActivity.mVRedLine = null;
            creditGrantingActivity.mIvScale01 = null;
            creditGrantingActivity.mIvScale02 = null;
            creditGrantingActivity.mIvScale03 = null;
            creditGrantingActivity.mIvScale04 = null;
            creditGrantingActivity.mLlOcrLayout = null;
            creditGrantingActivity.mLlFinishLayout = null;
            // Removing the listener drops the anonymous listener that captured the activity, so
            // the view no longer references it.
            this.viewNewTopnavBack.setOnClickListener(null);
            this.viewNewTopnavBack = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
