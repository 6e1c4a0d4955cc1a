/*
 * Connects the views of the ACT_ReturnCash screen to its fields and routes taps on eight of them
 * to the activity's single onViewClicked method, then undoes both on unbind. The constructor finds
 * each view by id in source, so a missing id or a wrong type fails during binding rather than on
 * first use. Each clickable view is also kept in a field of this binding, because unbind still
 * needs it to remove the listener after the target's field has been cleared. Construction must
 * come first, and unbind may run only once, since a second call finds target null and throws.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.ResizeLinearLayout;
import com.obleto.prirarix.user.R;

public class ACT_ReturnCash_ViewBinding implements Unbinder {
  public ACT_ReturnCash target;

  /**
   * Views with click listeners are held here, apart from the target's fields, so unbind can detach
   * the listeners. next, toBank and toAli have no target field at all and are reachable only
   * through these.
   */
  public View selectBankView;

  public View sureView;

  public View aliNumberCleanView;

  public View bankNumberCleanView;

  public View agreementView;

  public View nextView;

  public View toBankView;

  public View toAliView;

  @UiThread
  public ACT_ReturnCash_ViewBinding(ACT_ReturnCash target, View source) {
    this.target = target;

    // Reused holder for each clickable view, which is found once, then cast into the target field
    // and given a listener.
    View view;
    target.mWarningLayout = Utils.findRequiredViewAsType(source, R.id.warning_layout, "field 'mWarningLayout'", LinearLayout.class);
    target.mApplyCashName = Utils.findRequiredViewAsType(source, R.id.applycash_name, "field 'mApplyCashName'", TextView.class);
    target.mApplyCashNameWarning = Utils.findRequiredViewAsType(source, R.id.applycash_name_warning, "field 'mApplyCashNameWarning'", TextView.class);
    target.mApplyCashCardAliNumber = Utils.findRequiredViewAsType(source, R.id.applycash_card_ali_number, "field 'mApplyCashCardAliNumber'", EditText.class);
    target.mApplyCashCardBankNumber = Utils.findRequiredViewAsType(source, R.id.applycash_card_bank_number, "field 'mApplyCashCardBankNumber'", EditText.class);
    // The description string only feeds the error message for a missing id; the cast that follows
    // checks the type separately against the same id.
    view = Utils.findRequiredView(source, R.id.applycash_select_bank, "field 'mApplyCashSelectBank' and method 'onViewClicked'");
    target.mApplyCashSelectBank = Utils.castView(view, R.id.applycash_select_bank, "field 'mApplyCashSelectBank'", TextView.class);
    selectBankView = view;
    // ButterKnife's debouncing listener ignores a second click posted before the first one has
    // been processed, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by that view's id.
        target.onViewClicked(p0);
      }
    });
    target.mApplyCashBankLayout = Utils.findRequiredViewAsType(source, R.id.applycash_bank_layout, "field 'mApplyCashBankLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.applycash_sure, "field 'mApplyCashSure' and method 'onViewClicked'");
    target.mApplyCashSure = Utils.castView(view, R.id.applycash_sure, "field 'mApplyCashSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.mApplyCashIvBank = Utils.findRequiredViewAsType(source, R.id.applycash_iv_bank, "field 'mApplyCashIvBank'", ImageView.class);
    target.mApplyCashIvAli = Utils.findRequiredViewAsType(source, R.id.applycash_iv_ali, "field 'mApplyCashIvAli'", ImageView.class);
    target.mApplyCashTvBank = Utils.findRequiredViewAsType(source, R.id.applycash_tv_bank, "field 'mApplyCashTvBank'", TextView.class);
    target.mApplyCashTvAli = Utils.findRequiredViewAsType(source, R.id.applycash_tv_ali, "field 'mApplyCashTvAli'", TextView.class);
    target.mApplyCashAutoMoney = Utils.findRequiredViewAsType(source, R.id.applycash_auto_money, "field 'mApplyCashAutoMoney'", TextView.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bankIcon, "field 'mIvBankIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.applycash_card_ali_number_clean, "field 'mApplyCashCardAliNumberClean' and method 'onViewClicked'");
    target.mApplyCashCardAliNumberClean = Utils.castView(view, R.id.applycash_card_ali_number_clean, "field 'mApplyCashCardAliNumberClean'", ImageView.class);
    aliNumberCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applycash_card_bank_number_clean, "field 'mApplyCashCardBankNumberClean' and method 'onViewClicked'");
    target.mApplyCashCardBankNumberClean = Utils.castView(view, R.id.applycash_card_bank_number_clean, "field 'mApplyCashCardBankNumberClean'", ImageView.class);
    bankNumberCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mApplyCashAliLayout = Utils.findRequiredViewAsType(source, R.id.applycash_ali_layout, "field 'mApplyCashAliLayout'", RelativeLayout.class);
    target.mScrollViewLayout = Utils.findRequiredViewAsType(source, R.id.srollview_layout, "field 'mScrollViewLayout'", NestedScrollView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ResizeLinearLayout.class);
    target.mPredictTv = Utils.findRequiredViewAsType(source, R.id.applycash_predict, "field 'mPredictTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'mTvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The target has no field for this view, so it is found without a cast and only gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applycash_to_bank, "method 'onViewClicked'");
    toBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applycash_to_ali, "method 'onViewClicked'");
    toAliView = view;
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
    ACT_ReturnCash target = this.target;
    // Setting target to null first is what makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference the activity holds to views of this layout.
    target.mWarningLayout = null;
    target.mApplyCashName = null;
    target.mApplyCashNameWarning = null;
    target.mApplyCashCardAliNumber = null;
    target.mApplyCashCardBankNumber = null;
    target.mApplyCashSelectBank = null;
    target.mApplyCashBankLayout = null;
    target.mApplyCashSure = null;
    target.contentContainer = null;
    target.mApplyCashIvBank = null;
    target.mApplyCashIvAli = null;
    target.mApplyCashTvBank = null;
    target.mApplyCashTvAli = null;
    target.mApplyCashAutoMoney = null;
    target.mIvBankIcon = null;
    target.mApplyCashCardAliNumberClean = null;
    target.mApplyCashCardBankNumberClean = null;
    target.mApplyCashAliLayout = null;
    target.mScrollViewLayout = null;
    target.mRootLayout = null;
    target.mPredictTv = null;
    target.mTvAgreement = null;

    // Each listener captures target, so it is detached before the field is nulled; otherwise the
    // view would keep the activity reachable.
    selectBankView.setOnClickListener(null);
    selectBankView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    aliNumberCleanView.setOnClickListener(null);
    aliNumberCleanView = null;
    bankNumberCleanView.setOnClickListener(null);
    bankNumberCleanView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    toBankView.setOnClickListener(null);
    toBankView = null;
    toAliView.setOnClickListener(null);
    toAliView = null;
  }
}
