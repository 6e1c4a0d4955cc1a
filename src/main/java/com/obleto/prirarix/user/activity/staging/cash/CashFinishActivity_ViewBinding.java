/*
 * Binds the views of the CashFinishActivity layout into the activity's fields and sends clicks on
 * three buttons to its onViewClicked method; unbind undoes both. The constructor looks up every id
 * in source through ButterKnife's Utils, which throws if a view is missing or has the wrong type,
 * so the layout must contain all of them. The three clickable views are also kept in this object's
 * own fields so unbind can remove their listeners. unbind may run only once for each binding.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CashFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind checks for null here to spot a second
   * call.
   */
  public CashFinishActivity target;

  /**
   * Kept apart from the typed fields on target because unbind nulls those first and still needs
   * these views to detach listeners.
   */
  public View viewBtFinishNext;

  public View viewBtFailedBack;

  public View viewBtBackHome;

  @UiThread
  public CashFinishActivity_ViewBinding(final CashFinishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup searches source by id, and the quoted text is used only in the exception message
    // when the id is absent or the cast fails.
    target.mNewTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mNewTopnavBack'", AppCompatImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNavTitle'", TextView.class);
    target.mNavRightLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'mNavRightLayout'", LinearLayout.class);
    target.mNavRightTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_tv, "field 'mNavRightTitle'", TextView.class);
    // Looked up without a type check, so any View at this id is accepted.
    target.mBelowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'mBelowCutline'");
    target.mLlLoadingLayout = Utils.findRequiredViewAsType(source, R.id.llLoadingLayout, "field 'mLlLoadingLayout'", LinearLayout.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tvYuan, "field 'mTvYuan'", TextView.class);
    target.mTvRepaymentType = Utils.findRequiredViewAsType(source, R.id.tvRepaymentType, "field 'mTvRepaymentType'", TextView.class);
    target.mTvAgency = Utils.findRequiredViewAsType(source, R.id.tvAgency, "field 'mTvAgency'", TextView.class);
    // The view is found once and then cast for the Button field, so the same instance gets both
    // the typed field and the listener below.
    view = Utils.findRequiredView(source, R.id.btFinishNext, "field 'mBtFinishNext' and method 'onViewClicked'");
    target.mBtFinishNext = Utils.castView(view, R.id.btFinishNext, "field 'mBtFinishNext'", Button.class);
    viewBtFinishNext = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs a re-enable step posted
    // after the first click, and it shares that state with every such listener, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons go to this one callback, so the activity must tell them apart by the
        // id of the clicked view.
        target.onViewClicked(clicked);
      }
    });
    target.mLlFinishLayout = Utils.findRequiredViewAsType(source, R.id.llFinishLayout, "field 'mLlFinishLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btFailedBack, "field 'mBtFailedBack' and method 'onViewClicked'");
    target.mBtFailedBack = Utils.castView(view, R.id.btFailedBack, "field 'mBtFailedBack'", Button.class);
    viewBtFailedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlFailedLayout = Utils.findRequiredViewAsType(source, R.id.llFailedLayout, "field 'mLlFailedLayout'", LinearLayout.class);
    target.mTvFailedText = Utils.findRequiredViewAsType(source, R.id.tvFailedText, "field 'mTvFailedText'", TextView.class);
    target.mTvStateText = Utils.findRequiredViewAsType(source, R.id.tvStateText, "field 'mTvStateText'", TextView.class);
    target.mTvServerText = Utils.findRequiredViewAsType(source, R.id.tvServerText, "field 'mTvServerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btBackHome, "field 'mBtBackHome' and method 'onViewClicked'");
    target.mBtBackHome = Utils.castView(view, R.id.btBackHome, "field 'mBtBackHome'", Button.class);
    viewBtBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFinishActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // After these assignments the activity no longer refers to any bound view.
    target.mNewTopnavBack = null;
    target.mNavTitle = null;
    target.mNavRightLayout = null;
    target.mNavRightTitle = null;
    target.mBelowCutline = null;
    target.mLlLoadingLayout = null;
    target.mTvAmount = null;
    target.mTvYuan = null;
    target.mTvRepaymentType = null;
    target.mTvAgency = null;
    target.mBtFinishNext = null;
    target.mLlFinishLayout = null;
    target.mBtFailedBack = null;
    target.mLlFailedLayout = null;
    target.mTvFailedText = null;
    target.mTvStateText = null;
    target.mTvServerText = null;
    target.mBtBackHome = null;

    // Each listener captures target, so removing it also removes the view's reference back to the
    // activity.
    viewBtFinishNext.setOnClickListener(null);
    viewBtFinishNext = null;
    viewBtFailedBack.setOnClickListener(null);
    viewBtFailedBack = null;
    viewBtBackHome.setOnClickListener(null);
    viewBtBackHome = null;
  }
}
