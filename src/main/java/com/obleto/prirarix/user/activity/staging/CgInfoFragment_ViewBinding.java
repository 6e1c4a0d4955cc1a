/*
 * Binds the fragment's view fields from an inflated root view and routes clicks on nine of those
 * views to the fragment's single onViewClicked method. The constructor looks up each view by
 * resource id, casts it to the type the fragment field expects, and for clickable views keeps its
 * own reference and attaches a click listener. unbind reverses this: it nulls the fragment's
 * fields and detaches every listener it attached. The binding must be unbound exactly once; a
 * second call fails because the target is already cleared.
 */
package com.obleto.prirarix.user.activity.staging;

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

public class CgInfoFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
     */
    public CgInfoFragment target;
    /**
     * Each of these view fields exists only so unbind can later remove the click listener attached
     * to that view.
     */
    public View rlEducationView;
    public View rlMonthlyIncomeView;
    public View rlMarriageView;
    public View rlRelationView;
    public View rlResidentialAddressView;
    public View btInfoNextView;
    public View ivRelaNameDeleteView;
    public View ivPhoneDeleteView;
    public View tvInfoDescView;

    /**
     * The root view must contain every id used below with a compatible type; if a lookup or cast
     * fails, an exception is thrown and the views after it are never bound.
     */
    @UiThread
    public CgInfoFragment_ViewBinding(final CgInfoFragment cgInfoFragment, View view) {
        this.target = cgInfoFragment;
        cgInfoFragment.mTvEducation = Utils.findRequiredViewAsType(view, R.id.tvEducation, "field 'mTvEducation'", TextView.class);
        // The description string only feeds the error message raised when the id is missing; the
        // found view is then both cast into the fragment field and kept here for unbinding.
        View findRequiredView = Utils.findRequiredView(view, R.id.rlEducation, "field 'mRlEducation' and method 'onViewClicked'");
        cgInfoFragment.mRlEducation = Utils.castView(findRequiredView, R.id.rlEducation, "field 'mRlEducation'", RelativeLayout.class);
        this.rlEducationView = findRequiredView;
        // The debouncing listener drops rapid repeat clicks, and each such listener calls the same
        // fragment method, so onViewClicked must tell the views apart by their ids.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        cgInfoFragment.mTvMonthlyIncome = Utils.findRequiredViewAsType(view, R.id.tvMonthlyIncome, "field 'mTvMonthlyIncome'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rlMonthlyIncome, "field 'mRlMonthlyIncome' and method 'onViewClicked'");
        cgInfoFragment.mRlMonthlyIncome = Utils.castView(findRequiredView2, R.id.rlMonthlyIncome, "field 'mRlMonthlyIncome'", RelativeLayout.class);
        this.rlMonthlyIncomeView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        cgInfoFragment.mTvMarriage = Utils.findRequiredViewAsType(view, R.id.tvMarriage, "field 'mTvMarriage'", TextView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rlMarriage, "field 'mRlMarriage' and method 'onViewClicked'");
        cgInfoFragment.mRlMarriage = Utils.castView(findRequiredView3, R.id.rlMarriage, "field 'mRlMarriage'", RelativeLayout.class);
        this.rlMarriageView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        // These card and contact views are bound without listeners, so unbind only has to null
        // their fragment fields.
        cgInfoFragment.mTvCardName = Utils.findRequiredViewAsType(view, R.id.tvCardName, "field 'mTvCardName'", TextView.class);
        cgInfoFragment.mEtContactName = Utils.findRequiredViewAsType(view, R.id.etContactName, "field 'mEtContactName'", EditText.class);
        cgInfoFragment.mTvCardNo = Utils.findRequiredViewAsType(view, R.id.tvCardNo, "field 'mTvCardNo'", TextView.class);
        cgInfoFragment.mEtContactPhone = Utils.findRequiredViewAsType(view, R.id.etContactPhone, "field 'mEtContactPhone'", EditText.class);
        cgInfoFragment.mTvRelation = Utils.findRequiredViewAsType(view, R.id.tvRelation, "field 'mTvRelation'", TextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.rlRelation, "field 'mRlRelation' and method 'onViewClicked'");
        cgInfoFragment.mRlRelation = Utils.castView(findRequiredView4, R.id.rlRelation, "field 'mRlRelation'", RelativeLayout.class);
        this.rlRelationView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        cgInfoFragment.mLlCardInfo = Utils.findRequiredViewAsType(view, R.id.llCardInfo, "field 'mLlCardInfo'", LinearLayout.class);
        cgInfoFragment.mTvResidentialAddress = Utils.findRequiredViewAsType(view, R.id.tvResidentialAddress, "field 'mTvResidentialAddress'", TextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.rlResidentialAddress, "field 'mRlResidentialAddress' and method 'onViewClicked'");
        cgInfoFragment.mRlResidentialAddress = Utils.castView(findRequiredView5, R.id.rlResidentialAddress, "field 'mRlResidentialAddress'", RelativeLayout.class);
        this.rlResidentialAddressView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        cgInfoFragment.mEtAddressDetail = Utils.findRequiredViewAsType(view, R.id.etAddressDetail, "field 'mEtAddressDetail'", EditText.class);
        View findRequiredView6 = Utils.findRequiredView(view, R.id.btInfoNext, "field 'mBtInfoNext' and method 'onViewClicked'");
        cgInfoFragment.mBtInfoNext = Utils.castView(findRequiredView6, R.id.btInfoNext, "field 'mBtInfoNext'", Button.class);
        this.btInfoNextView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.ivRelaNameDelete, "field 'mIvRelaNameDelete' and method 'onViewClicked'");
        cgInfoFragment.mIvRelaNameDelete = Utils.castView(findRequiredView7, R.id.ivRelaNameDelete, "field 'mIvRelaNameDelete'", ImageView.class);
        this.ivRelaNameDeleteView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.ivPhoneDelete, "field 'mIvPhoneDelete' and method 'onViewClicked'");
        cgInfoFragment.mIvPhoneDelete = Utils.castView(findRequiredView8, R.id.ivPhoneDelete, "field 'mIvPhoneDelete'", ImageView.class);
        this.ivPhoneDeleteView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
        // This view gets a click listener but no fragment field, so the binding's own reference is
        // the only way unbind can reach it.
        View findRequiredView9 = Utils.findRequiredView(view, R.id.tvInfoDesc, "method 'onViewClicked'");
        this.tvInfoDescView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                cgInfoFragment.onViewClicked(view2);
            }
        });
    }

    /**
     * Nulls the fragment fields first and then detaches the listeners; both steps rely on the
     * target check having passed.
     */
    @Override
    @CallSuper
    public void unbind() {
        CgInfoFragment cgInfoFragment = this.target;
        if (cgInfoFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else makes any repeated unbind call fail at the
        // check above instead of dereferencing already nulled views.
        this.target = null;
        cgInfoFragment.mTvEducation = null;
        cgInfoFragment.mRlEducation = null;
        cgInfoFragment.mTvMonthlyIncome = null;
        cgInfoFragment.mRlMonthlyIncome = null;
        cgInfoFragment.mTvMarriage = null;
        cgInfoFragment.mRlMarriage = null;
        cgInfoFragment.mTvCardName = null;
        cgInfoFragment.mEtContactName = null;
        cgInfoFragment.mTvCardNo = null;
        cgInfoFragment.mEtContactPhone = null;
        cgInfoFragment.mTvRelation = null;
        cgInfoFragment.mRlRelation = null;
        cgInfoFragment.mLlCardInfo = null;
        cgInfoFragment.mTvResidentialAddress = null;
        cgInfoFragment.mRlResidentialAddress = null;
        cgInfoFragment.mEtAddressDetail = null;
        cgInfoFragment.mBtInfoNext = null;
        cgInfoFragment.mIvRelaNameDelete = null;
        cgInfoFragment.mIvPhoneDelete = null;
        // Each anonymous listener captures the fragment, so detaching it stops these views from
        // keeping the fragment reachable after unbinding.
        this.rlEducationView.setOnClickListener(null);
        this.rlEducationView = null;
        this.rlMonthlyIncomeView.setOnClickListener(null);
        this.rlMonthlyIncomeView = null;
        this.rlMarriageView.setOnClickListener(null);
        this.rlMarriageView = null;
        this.rlRelationView.setOnClickListener(null);
        this.rlRelationView = null;
        this.rlResidentialAddressView.setOnClickListener(null);
        this.rlResidentialAddressView = null;
        this.btInfoNextView.setOnClickListener(null);
        this.btInfoNextView = null;
        this.ivRelaNameDeleteView.setOnClickListener(null);
        this.ivRelaNameDeleteView = null;
        this.ivPhoneDeleteView.setOnClickListener(null);
        this.ivPhoneDeleteView = null;
        this.tvInfoDescView.setOnClickListener(null);
        this.tvInfoDescView = null;
    }
}
