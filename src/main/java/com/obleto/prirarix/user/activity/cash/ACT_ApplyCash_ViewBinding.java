/*
 * Connects an ACT_ApplyCash screen to its layout. The constructor looks up each required view by
 * resource id and casts it into the matching field on the target. For eleven of these views it
 * also installs a debouncing click listener, and every listener forwards to the target's single
 * onViewClicked handler. The clickable views are also held in this object's own fields so that
 * unbind can detach their listeners later. unbind is meant to be called once after construction:
 * it nulls every target field, clears the listeners and drops the target, and a second call
 * throws.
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

public class ACT_ApplyCash_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  public ACT_ApplyCash target;

  /**
   * Each of these eleven fields holds one view that has a click listener. unbind needs them to
   * remove the listeners and set each one to null afterwards.
   */
  public View extraAllView;
  public View selectBankView;
  public View normalQuestionView;
  public View sureView;
  public View agreementView;
  public View nextView;
  public View toBankView;
  public View toAliView;
  public View autoMoneyCleanView;
  public View cardAliCleanView;
  public View cardBankCleanView;

  @UiThread
  public ACT_ApplyCash_ViewBinding(final ACT_ApplyCash target, View source) {
    this.target = target;

    View view;
    target.mWarningLayout = Utils.findRequiredViewAsType(source, R.id.warning_layout, "field 'mWarningLayout'", LinearLayout.class);
    target.mApplyCashExtarMoney = Utils.findRequiredViewAsType(source, R.id.applycash_extar_money, "field 'mApplyCashExtarMoney'", TextView.class);
    // For a clickable field the view is found first and then cast separately, so the same View
    // object is both assigned to the target and remembered here. If the cast to TextView fails,
    // the description string names the field in the error.
    view = Utils.findRequiredView(source, R.id.applycash_extar_all, "field 'mApplyCashExtarAll' and method 'onViewClicked'");
    target.mApplyCashExtarAll = Utils.castView(view, R.id.applycash_extar_all, "field 'mApplyCashExtarAll'", TextView.class);
    extraAllView = view;
    // DebouncingOnClickListener suppresses a click delivered before the main thread has reposted
    // after the previous click. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same handler, so onViewClicked must tell the buttons apart
        // using the view p0 it receives.
        target.onViewClicked(p0);
      }
    });
    target.mApplyCashName = Utils.findRequiredViewAsType(source, R.id.applycash_name, "field 'mApplyCashName'", TextView.class);
    target.mApplyCashNameWarning = Utils.findRequiredViewAsType(source, R.id.applycash_name_warning, "field 'mApplyCashNameWarning'", TextView.class);
    target.mApplyCashCardAliNumber = Utils.findRequiredViewAsType(source, R.id.applycash_card_ali_number, "field 'mApplyCashCardAliNumber'", EditText.class);
    target.mApplyCashCardBankNumber = Utils.findRequiredViewAsType(source, R.id.applycash_card_bank_number, "field 'mApplyCashCardBankNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.applycash_select_bank, "field 'mApplyCashSelectBank' and method 'onViewClicked'");
    target.mApplyCashSelectBank = Utils.castView(view, R.id.applycash_select_bank, "field 'mApplyCashSelectBank'", TextView.class);
    selectBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mApplyCashBankLayout = Utils.findRequiredViewAsType(source, R.id.applycash_bank_layout, "field 'mApplyCashBankLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.applycash_normal_question, "field 'mApplyCashNormalQuestion' and method 'onViewClicked'");
    target.mApplyCashNormalQuestion = Utils.castView(view, R.id.applycash_normal_question, "field 'mApplyCashNormalQuestion'", TextView.class);
    normalQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applycash_sure, "field 'mApplyCashSure' and method 'onViewClicked'");
    target.mApplyCashSure = Utils.castView(view, R.id.applycash_sure, "field 'mApplyCashSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields are found and cast in one step because they need no listener and no reference
    // kept here.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.mApplyCashIvBank = Utils.findRequiredViewAsType(source, R.id.applycash_iv_bank, "field 'mApplyCashIvBank'", ImageView.class);
    target.mApplyCashIvAli = Utils.findRequiredViewAsType(source, R.id.applycash_iv_ali, "field 'mApplyCashIvAli'", ImageView.class);
    target.mApplyCashTvBank = Utils.findRequiredViewAsType(source, R.id.applycash_tv_bank, "field 'mApplyCashTvBank'", TextView.class);
    target.mApplyCashTvAli = Utils.findRequiredViewAsType(source, R.id.applycash_tv_ali, "field 'mApplyCashTvAli'", TextView.class);
    target.mApplyCashAutoMoney = Utils.findRequiredViewAsType(source, R.id.applycash_auto_money, "field 'mApplyCashAutoMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.applycash_auto_money_clean, "field 'mApplyCashAutoMoneyClean' and method 'onViewClicked'");
    target.mApplyCashAutoMoneyClean = Utils.castView(view, R.id.applycash_auto_money_clean, "field 'mApplyCashAutoMoneyClean'", ImageView.class);
    autoMoneyCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or a wrong widget type in the layout stops binding with an exception at this
    // point, and the fields after it are not bound.
    target.mApplyCashExtarMoneyServiceCharge = Utils.findRequiredViewAsType(source, R.id.applycash_extar_money_servicecharge, "field 'mApplyCashExtarMoneyServiceCharge'", TextView.class);
    target.mApplyCashExtraLayout = Utils.findRequiredViewAsType(source, R.id.applycash_extra_layout, "field 'mApplyCashExtraLayout'", LinearLayout.class);
    target.mApplyCashExtarMore = Utils.findRequiredViewAsType(source, R.id.applycash_extar_more, "field 'mApplyCashExtarMore'", TextView.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bankIcon, "field 'mIvBankIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.applycash_card_ali_number_clean, "field 'mApplyCashCardAliNumberClean' and method 'onViewClicked'");
    target.mApplyCashCardAliNumberClean = Utils.castView(view, R.id.applycash_card_ali_number_clean, "field 'mApplyCashCardAliNumberClean'", ImageView.class);
    cardAliCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applycash_card_bank_number_clean, "field 'mApplyCashCardBankNumberClean' and method 'onViewClicked'");
    target.mApplyCashCardBankNumberClean = Utils.castView(view, R.id.applycash_card_bank_number_clean, "field 'mApplyCashCardBankNumberClean'", ImageView.class);
    cardBankCleanView = view;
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
    // The views next, applycash_to_bank and applycash_to_ali are bound only for their clicks. The
    // target gets no field for them, so nextView, toBankView and toAliView are their only
    // references in this class.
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
    // target is copied to a local and this.target is cleared before any other work. A second call
    // then fails the null check and throws instead of clearing the fields again.
    ACT_ApplyCash target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field assigned in the constructor is set to null, so the screen keeps no
    // references to the detached layout.
    target.mWarningLayout = null;
    target.mApplyCashExtarMoney = null;
    target.mApplyCashExtarAll = null;
    target.mApplyCashName = null;
    target.mApplyCashNameWarning = null;
    target.mApplyCashCardAliNumber = null;
    target.mApplyCashCardBankNumber = null;
    target.mApplyCashSelectBank = null;
    target.mApplyCashBankLayout = null;
    target.mApplyCashNormalQuestion = null;
    target.mApplyCashSure = null;
    target.contentContainer = null;
    target.mApplyCashIvBank = null;
    target.mApplyCashIvAli = null;
    target.mApplyCashTvBank = null;
    target.mApplyCashTvAli = null;
    target.mApplyCashAutoMoney = null;
    target.mApplyCashAutoMoneyClean = null;
    target.mApplyCashExtarMoneyServiceCharge = null;
    target.mApplyCashExtraLayout = null;
    target.mApplyCashExtarMore = null;
    target.mIvBankIcon = null;
    target.mApplyCashCardAliNumberClean = null;
    target.mApplyCashCardBankNumberClean = null;
    target.mApplyCashAliLayout = null;
    target.mScrollViewLayout = null;
    target.mRootLayout = null;
    target.mPredictTv = null;
    target.mTvAgreement = null;

    // Clearing each listener drops the anonymous listener that captured target. Each stored view
    // is then set to null, so calling it again would fail, but the earlier null check stops that
    // from happening.
    extraAllView.setOnClickListener(null);
    extraAllView = null;
    selectBankView.setOnClickListener(null);
    selectBankView = null;
    normalQuestionView.setOnClickListener(null);
    normalQuestionView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    autoMoneyCleanView.setOnClickListener(null);
    autoMoneyCleanView = null;
    cardAliCleanView.setOnClickListener(null);
    cardAliCleanView = null;
    cardBankCleanView.setOnClickListener(null);
    cardBankCleanView = null;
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
