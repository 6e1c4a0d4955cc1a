/*
 * Wires the views of SelectAfterSaleTypeActivity's layout into that activity's fields and clears
 * them again. The constructor looks up each view id inside the given source view and assigns the
 * result to the matching field on the target. unbind nulls the same fields so the activity stops
 * holding those views. One instance serves one bound view tree, and unbind may run on it only
 * once.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class SelectAfterSaleTypeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear; unbind sets it to null, and that null also marks
   * the binding as already cleared.
   */
  public SelectAfterSaleTypeActivity target;

  @UiThread
  public SelectAfterSaleTypeActivity_ViewBinding(SelectAfterSaleTypeActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class; the quoted string names the field in that error.
    target.mRgReceived = Utils.findRequiredViewAsType(source, R.id.rg_received, "field 'mRgReceived'", RadioGroup.class);
    target.mRbNotReceived = Utils.findRequiredViewAsType(source, R.id.rb_not_received, "field 'mRbNotReceived'", RadioButton.class);
    target.mRbReceived = Utils.findRequiredViewAsType(source, R.id.rb_received, "field 'mRbReceived'", RadioButton.class);
    target.mRlRejected = Utils.findRequiredViewAsType(source, R.id.rl_rejected, "field 'mRlRejected'", RelativeLayout.class);
    target.mRgRejected = Utils.findRequiredViewAsType(source, R.id.rg_rejected, "field 'mRgRejected'", RadioGroup.class);
    target.mRbNotRejected = Utils.findRequiredViewAsType(source, R.id.rb_not_rejected, "field 'mRbNotRejected'", RadioButton.class);
    target.mRbRejected = Utils.findRequiredViewAsType(source, R.id.rb_rejected, "field 'mRbRejected'", RadioButton.class);
    target.mLlSystemTips = Utils.findRequiredViewAsType(source, R.id.ll_system_tips, "field 'mLlSystemTips'", LinearLayout.class);
    target.mTvSystemTips = Utils.findRequiredViewAsType(source, R.id.tv_system_tips, "field 'mTvSystemTips'", TextView.class);
    target.mAfterSaleTypeRv = Utils.findRequiredViewAsType(source, R.id.aftersale_type_rv, "field 'mAfterSaleTypeRv'", RecyclerView.class);
    target.mLlNewYearTime = Utils.findRequiredViewAsType(source, R.id.ll_new_year_time, "field 'mLlNewYearTime'", LinearLayout.class);
    target.mTvNewYearTips = Utils.findRequiredViewAsType(source, R.id.tv_new_year_tips, "field 'mTvNewYearTips'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAfterSaleTypeActivity target = this.target;
    // A second unbind call finds target null and fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its reference to the activity
    // whatever happens below.
    this.target = null;

    // These are the same thirteen fields the constructor assigns, so a view bound there must also
    // be nulled here.
    target.mRgReceived = null;
    target.mRbNotReceived = null;
    target.mRbReceived = null;
    target.mRlRejected = null;
    target.mRgRejected = null;
    target.mRbNotRejected = null;
    target.mRbRejected = null;
    target.mLlSystemTips = null;
    target.mTvSystemTips = null;
    target.mAfterSaleTypeRv = null;
    target.mLlNewYearTime = null;
    target.mTvNewYearTips = null;
    target.mIvClose = null;
  }
}
