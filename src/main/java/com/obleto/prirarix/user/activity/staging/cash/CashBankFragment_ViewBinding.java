/*
 * Binds CashBankFragment's views by id from the inflated layout and routes clicks on five views to
 * its onViewClicked. The constructor finds each required view, checks its type, stores it in the
 * fragment field and keeps the clickable views so their listeners can be removed later. A missing
 * id or a view of the wrong type makes construction fail. unbind clears the target first, then
 * nulls every bound field and removes each click listener, so a second call throws
 * IllegalStateException.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CashBankFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  public CashBankFragment target;

  public View viewSendCode;

  public View viewComplete;

  public View viewPhoneClear;

  public View viewBankLayout;

  public View viewCardScan;

  @UiThread
  public CashBankFragment_ViewBinding(final CashBankFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCardholder = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'mTvCardholder'", TextView.class);
    target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'mEtBankNum'", EditText.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'mTvBankName'", TextView.class);
    target.mEtBankPhone = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'mEtBankPhone'", EditText.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.ivBankIcon, "field 'mIvBankIcon'", ImageView.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'mEtSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'mTvSendCode'", TextView.class);
    viewSendCode = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on send or complete
    // normally calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPbTimeLoad = Utils.findRequiredViewAsType(source, R.id.pbTimeLoad, "field 'mPbTimeLoad'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mBankNext' and method 'onViewClicked'");
    target.mBankNext = Utils.castView(view, R.id.tvComplete, "field 'mBankNext'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhoneClear, "field 'mIvPhoneClear' and method 'onViewClicked'");
    target.mIvPhoneClear = Utils.castView(view, R.id.ivPhoneClear, "field 'mIvPhoneClear'", ImageView.class);
    viewPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOwnerNameTitle = Utils.findRequiredViewAsType(source, R.id.tvOwnerNameTitle, "field 'tvOwnerNameTitle'", AppCompatTextView.class);
    target.mLlProtocolLayout = Utils.findRequiredViewAsType(source, R.id.llProtocolLayout, "field 'mLlProtocolLayout'", LinearLayout.class);
    target.mIvProtocolImg = Utils.findRequiredViewAsType(source, R.id.ivProtocolImg, "field 'mIvProtocolImg'", ImageView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'mTvProtocol'", AppCompatTextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", AppCompatTextView.class);
    target.mTvSupportBank = Utils.findRequiredViewAsType(source, R.id.tvSupportBank, "field 'mTvSupportBank'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.clBankLayout, "field 'mClBankLayout' and method 'onViewClicked'");
    target.mClBankLayout = Utils.castView(view, R.id.clBankLayout, "field 'mClBankLayout'", ConstraintLayout.class);
    viewBankLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivCardScan has no field on the fragment; only this view reference is kept, so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.ivCardScan, "method 'onViewClicked'");
    viewCardScan = view;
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
    CashBankFragment target = this.target;
    // The target is cleared before anything else, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's focus listener checks these fields for null because they are cleared here.
    target.mTvCardholder = null;
    target.mEtBankNum = null;
    target.mTvBankName = null;
    target.mEtBankPhone = null;
    target.mIvBankIcon = null;
    target.mEtSmsCode = null;
    target.mTvSendCode = null;
    target.mPbTimeLoad = null;
    target.mBankNext = null;
    target.mIvPhoneClear = null;
    target.tvOwnerNameTitle = null;
    target.mLlProtocolLayout = null;
    target.mIvProtocolImg = null;
    target.mTvProtocol = null;
    target.mTvTip = null;
    target.mTvSupportBank = null;
    target.mClBankLayout = null;

    // Removing the listeners means a click on a view that outlives the binding no longer reaches
    // the fragment.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewBankLayout.setOnClickListener(null);
    viewBankLayout = null;
    viewCardScan.setOnClickListener(null);
    viewCardScan = null;
  }
}
