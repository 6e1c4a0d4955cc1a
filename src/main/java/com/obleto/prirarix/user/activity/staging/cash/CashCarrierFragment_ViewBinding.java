/*
 * Binds CashCarrierFragment's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it to the field's type and stores it in the fragment. It fails
 * when a required view is missing. Four views get debouncing click listeners that all forward to
 * onViewClicked, and the binding keeps those views so unbind can detach the listeners. unbind then
 * nulls every bound field and listener view, and it may run only once per binding.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CashCarrierFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public CashCarrierFragment target;

  /**
   * Held only so unbind can remove the click listeners these views received.
   */
  public View pbGraphTimeLoadView;
  public View tvSendSmsCodeView;
  public View tvServerNextView;
  public View tvServerBtnView;

  @UiThread
  public CashCarrierFragment_ViewBinding(final CashCarrierFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCarrierPhone = Utils.findRequiredViewAsType(source, R.id.tvCarrierPhone, "field 'mTvCarrierPhone'", AppCompatTextView.class);
    target.mClPhoneLayout = Utils.findRequiredViewAsType(source, R.id.clPhoneLayout, "field 'mClPhoneLayout'", ConstraintLayout.class);
    target.mTvServerTitle = Utils.findRequiredViewAsType(source, R.id.tvServerTitle, "field 'mTvServerTitle'", AppCompatTextView.class);
    target.mEtServerPwd = Utils.findRequiredViewAsType(source, R.id.etServerPwd, "field 'mEtServerPwd'", AppCompatEditText.class);
    target.mClServerPwdLayout = Utils.findRequiredViewAsType(source, R.id.clServerPwdLayout, "field 'mClServerPwdLayout'", ConstraintLayout.class);
    target.mTvGraphTitle = Utils.findRequiredViewAsType(source, R.id.tvGraphTitle, "field 'mTvGraphTitle'", AppCompatTextView.class);
    target.mIvGraphBtn = Utils.findRequiredViewAsType(source, R.id.ivGraphBtn, "field 'mIvGraphBtn'", AppCompatImageView.class);
    // One lookup feeds both the field cast and the click listener, and the description text names
    // both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.pbGraphTimeLoad, "field 'mPbGraphTimeLoad' and method 'onViewClicked'");
    target.mPbGraphTimeLoad = Utils.castView(view, R.id.pbGraphTimeLoad, "field 'mPbGraphTimeLoad'", ProgressBar.class);
    pbGraphTimeLoadView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two
    // requests through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtGraphCode = Utils.findRequiredViewAsType(source, R.id.etGraphCode, "field 'mEtGraphCode'", AppCompatEditText.class);
    target.mClGraphCodeLayout = Utils.findRequiredViewAsType(source, R.id.clGraphCodeLayout, "field 'mClGraphCodeLayout'", ConstraintLayout.class);
    target.mTvSmsCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvSmsCodeTitle, "field 'mTvSmsCodeTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvSendSmsCode, "field 'mTvSendSmsCode' and method 'onViewClicked'");
    target.mTvSendSmsCode = Utils.castView(view, R.id.tvSendSmsCode, "field 'mTvSendSmsCode'", AppCompatTextView.class);
    tvSendSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPbSmsTimeLoad = Utils.findRequiredViewAsType(source, R.id.pbSmsTimeLoad, "field 'mPbSmsTimeLoad'", ProgressBar.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'mEtSmsCode'", AppCompatEditText.class);
    target.mClSmsCodeLayout = Utils.findRequiredViewAsType(source, R.id.clSmsCodeLayout, "field 'mClSmsCodeLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvServerNext, "field 'mTvServerNext' and method 'onViewClicked'");
    target.mTvServerNext = Utils.castView(view, R.id.tvServerNext, "field 'mTvServerNext'", AppCompatTextView.class);
    tvServerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCheckText = Utils.findRequiredViewAsType(source, R.id.tvCheckText, "field 'mTvCheckText'", AppCompatTextView.class);
    // tvServerBtn has no field on the fragment, only the click handler, so it is found without a
    // cast.
    view = Utils.findRequiredView(source, R.id.tvServerBtn, "method 'onViewClicked'");
    tvServerBtnView = view;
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
    CashCarrierFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarrierPhone = null;
    target.mClPhoneLayout = null;
    target.mTvServerTitle = null;
    target.mEtServerPwd = null;
    target.mClServerPwdLayout = null;
    target.mTvGraphTitle = null;
    target.mIvGraphBtn = null;
    target.mPbGraphTimeLoad = null;
    target.mEtGraphCode = null;
    target.mClGraphCodeLayout = null;
    target.mTvSmsCodeTitle = null;
    target.mTvSendSmsCode = null;
    target.mPbSmsTimeLoad = null;
    target.mEtSmsCode = null;
    target.mClSmsCodeLayout = null;
    target.mTvServerNext = null;
    target.mTvCheckText = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    pbGraphTimeLoadView.setOnClickListener(null);
    pbGraphTimeLoadView = null;
    tvSendSmsCodeView.setOnClickListener(null);
    tvSendSmsCodeView = null;
    tvServerNextView.setOnClickListener(null);
    tvServerNextView = null;
    tvServerBtnView.setOnClickListener(null);
    tvServerBtnView = null;
  }
}
