/*
 * Wires an AmountModule to its layout: the constructor finds seventeen views by ID inside the
 * given source view and stores each one in a field of the target. unbind() later sets those same
 * seventeen fields to null. The binding keeps the target between the two calls, so build it after
 * the layout is inflated and call unbind() once when the views are released. Lookups run in the
 * order written, so the first missing or wrongly typed view stops the constructor with an
 * exception and leaves the fields before it already set.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.AlwaysMarqueeTextView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.AmountModule;

public class AfterSaleDetailBodyModule$AmountModule_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as proof that it has
   * already run.
   */
  public AmountModule target;

  /**
   * Must run on the UI thread; source must contain every ID below, because each lookup is required
   * rather than optional.
   */
  @UiThread
  public AfterSaleDetailBodyModule$AmountModule_ViewBinding(AmountModule target, View source) {
    this.target = target;

    // Bound as a plain View, so no class check applies to this field; the other lookups also check
    // the found view's class and throw if it does not match.
    target.mAmountDataLayout = Utils.findRequiredView(source, R.id.amount_data_layout, "field 'mAmountDataLayout'");
    target.mClAmount = Utils.findRequiredViewAsType(source, R.id.cl_amount, "field 'mClAmount'", ConstraintLayout.class);
    target.mAmountDoubtIv = Utils.findRequiredViewAsType(source, R.id.amount_doubt_iv, "field 'mAmountDoubtIv'", ImageView.class);
    target.mModifyAmountIv = Utils.findRequiredViewAsType(source, R.id.modify_amount_iv, "field 'mModifyAmountIv'", ImageView.class);
    target.mReturnAmountTv = Utils.findRequiredViewAsType(source, R.id.return_amount_tv, "field 'mReturnAmountTv'", TextView.class);
    target.mActualPayTv = Utils.findRequiredViewAsType(source, R.id.actual_pay_tv, "field 'mActualPayTv'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mReturnYunBiTv = Utils.findRequiredViewAsType(source, R.id.return_yunbi_tv, "field 'mReturnYunBiTv'", TextView.class);
    target.mClReturnYunBi = Utils.findRequiredViewAsType(source, R.id.cl_return_yunbi, "field 'mClReturnYunBi'", ConstraintLayout.class);
    target.mIvYunbiRule = Utils.findRequiredViewAsType(source, R.id.iv_yunbi_rule, "field 'mIvYunbiRule'", ImageView.class);
    target.mTvCouponExpiredTime = Utils.findRequiredViewAsType(source, R.id.tvCouponExpiredTime, "field 'mTvCouponExpiredTime'", TextView.class);
    target.mLlIntegralNum = Utils.findRequiredViewAsType(source, R.id.ll_integral_num, "field 'mLlIntegralNum'", LinearLayout.class);
    target.ll_auto_add = Utils.findRequiredViewAsType(source, R.id.ll_auto_add, "field 'll_auto_add'", LinearLayout.class);
    target.mTvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'mTvIntegralNum'", TextView.class);
    target.mLlRewardNotice = Utils.findRequiredViewAsType(source, R.id.ll_reward_notice, "field 'mLlRewardNotice'", LinearLayout.class);
    // The cast checks against the custom marquee text view class, so a plain TextView with this ID
    // in the layout would fail here.
    target.mTvActivityDeduction = Utils.findRequiredViewAsType(source, R.id.tv_activity_deduction, "field 'mTvActivityDeduction'", AlwaysMarqueeTextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below can still reach the
    // module.
    AmountModule target = this.target;
    // A second unbind() fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference lets the views be garbage-collected while the module object itself
    // stays alive.
    target.mAmountDataLayout = null;
    target.mClAmount = null;
    target.mAmountDoubtIv = null;
    target.mModifyAmountIv = null;
    target.mReturnAmountTv = null;
    target.mActualPayTv = null;
    target.mBalanceTv = null;
    target.mReturnYunBiTv = null;
    target.mClReturnYunBi = null;
    target.mIvYunbiRule = null;
    target.mTvCouponExpiredTime = null;
    target.mLlIntegralNum = null;
    target.ll_auto_add = null;
    target.mTvIntegralNum = null;
    target.mLlRewardNotice = null;
    target.mTvActivityDeduction = null;
    target.mTvRule = null;
  }
}
