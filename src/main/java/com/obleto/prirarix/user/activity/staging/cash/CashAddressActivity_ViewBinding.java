/*
 * Attaches the address screen's views to the activity's fields and forwards taps on three views
 * (back icon, address row and confirm button) to the single onViewClicked, which tells them apart
 * by id. Each clickable view is kept in its own field so unbind can detach its listener. unbind
 * nulls the activity's bound fields and these kept views, and throws if run a second time.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CashAddressActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is nulled by unbind to detect a repeated call.
     */
    public CashAddressActivity target;
    /**
     * The clickable views below are retained only so unbind can clear their listeners.
     */
    public View viewNewTopnavBack;
    public View viewAddressLayout;
    public View viewConfirmAddress;

    @UiThread
    public CashAddressActivity_ViewBinding(CashAddressActivity cashAddressActivity, View view) {
        this.target = cashAddressActivity;
        // Looked up untyped because this view is both cast into a field and given a listener. A
        // missing id throws with this description.
        View findRequiredView = Utils.findRequiredView(view, R.id.new_topnav_back, "field 'mNewTopnavBack' and method 'onViewClicked'");
        cashAddressActivity.mNewTopnavBack = Utils.castView(findRequiredView, R.id.new_topnav_back, "field 'mNewTopnavBack'", AppCompatImageView.class);
        this.viewNewTopnavBack = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                cashAddressActivity.onViewClicked(view2);
            }
        });
        cashAddressActivity.mNavTitle = Utils.findRequiredViewAsType(view, R.id.new_topnav_title, "field 'mNavTitle'", TextView.class);
        cashAddressActivity.mNavRightTitle = Utils.findRequiredViewAsType(view, R.id.new_topnav_ivright_tv, "field 'mNavRightTitle'", TextView.class);
        cashAddressActivity.mBelowCutline = Utils.findRequiredView(view, R.id.below_cutline, "field 'mBelowCutline'");
        cashAddressActivity.mTvCityInfo = Utils.findRequiredViewAsType(view, R.id.tvCityInfo, "field 'mTvCityInfo'", AppCompatTextView.class);
        cashAddressActivity.mEtAddressDetail = Utils.findRequiredViewAsType(view, R.id.etAddressDetail, "field 'mEtAddressDetail'", AppCompatEditText.class);
        // Needed only for its listener, since the activity has no field for it. The description
        // therefore names just the method.
        View viewFindRequiredView2 = Utils.findRequiredView(view, R.id.rlAddressLayout, "method 'onViewClicked'");
        this.viewAddressLayout = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                cashAddressActivity.onViewClicked(view2);
            }
        });
        // Same pattern for the confirm button, whose tap runs the validation in onViewClicked.
        View viewFindRequiredView3 = Utils.findRequiredView(view, R.id.tvConfirmAddress, "method 'onViewClicked'");
        this.viewConfirmAddress = viewFindRequiredView3;
        viewFindRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                cashAddressActivity.onViewClicked(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CashAddressActivity cashAddressActivity = this.target;
        if (cashAddressActivity != null) {
            // Nulled first, so a repeated call falls through to the exception.
            this.target = null;
            cashAddressActivity.mNewTopnavBack = null;
            cashAddressActivity.mNavTitle = null;
            cashAddressActivity.mNavRightTitle = null;
            cashAddressActivity.mBelowCutline = null;
            cashAddressActivity.mTvCityInfo = null;
            cashAddressActivity.mEtAddressDetail = null;
            // Detaching each listener drops the anonymous listeners, which hold the activity.
            this.viewNewTopnavBack.setOnClickListener(null);
            this.viewNewTopnavBack = null;
            this.viewAddressLayout.setOnClickListener(null);
            this.viewAddressLayout = null;
            this.viewConfirmAddress.setOnClickListener(null);
            this.viewConfirmAddress = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
