/*
 * Butter Knife binding for ACT_ApplyCashDetail. The constructor looks up each required view in
 * source by id and assigns it to the activity's field, and unbind clears them again. Each lookup
 * throws if the view is missing or has the wrong type, so the layout must contain all ten ids.
 */
package com.obleto.prirarix.user.activity.cash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_ApplyCashDetail_ViewBinding implements Unbinder {
  public ACT_ApplyCashDetail target;

  /**
   * The string passed with each lookup names the field, for use in the exception message when a
   * lookup fails.
   */
  @UiThread
  public ACT_ApplyCashDetail_ViewBinding(ACT_ApplyCashDetail target, View source) {
    this.target = target;

    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.cashdetail_top_info_layout, "field 'infoLayout'", LinearLayout.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.cashdetail_tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.cashResultImage = Utils.findRequiredViewAsType(source, R.id.iv_cash_progress_result_statue, "field 'cashResultImage'", ImageView.class);
    target.cashProgressLayout = Utils.findRequiredViewAsType(source, R.id.ll_cash_progress, "field 'cashProgressLayout'", LinearLayout.class);
    target.cashResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_cash_progress_result, "field 'cashResultLayout'", LinearLayout.class);
    target.mFlWithdrawalStep = Utils.findRequiredView(source, R.id.flWithdrawalStep, "field 'mFlWithdrawalStep'");
    target.mTvStepTip = Utils.findRequiredViewAsType(source, R.id.tvStepTip, "field 'mTvStepTip'", TextView.class);
    target.cashDetailCancel = Utils.findRequiredViewAsType(source, R.id.cashdetail_cancel, "field 'cashDetailCancel'", TextView.class);
    target.mRvStep = Utils.findRequiredViewAsType(source, R.id.rvWithdrawalStep, "field 'mRvStep'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ApplyCashDetail target = this.target;
    // A second unbind throws instead of clearing twice, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are released so they no longer hold the view hierarchy. Using
    // them after this point gives null.
    target.contentContainer = null;
    target.infoLayout = null;
    target.tipsLayout = null;
    target.cashResultImage = null;
    target.cashProgressLayout = null;
    target.cashResultLayout = null;
    target.mFlWithdrawalStep = null;
    target.mTvStepTip = null;
    target.cashDetailCancel = null;
    target.mRvStep = null;
  }
}
