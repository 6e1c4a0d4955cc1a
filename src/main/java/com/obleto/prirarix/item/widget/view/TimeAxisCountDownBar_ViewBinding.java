/*
 * Binds the bar's view fields by id for ButterKnife: the constructors look up each view under a
 * source view and store it in the matching field, and unbind sets them all back to null.
 */
package com.obleto.prirarix.item.widget.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class TimeAxisCountDownBar_ViewBinding implements Unbinder {
  private TimeAxisCountDownBar target;

  @UiThread
  public TimeAxisCountDownBar_ViewBinding(TimeAxisCountDownBar target) {
    // Uses the bar itself as the source, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public TimeAxisCountDownBar_ViewBinding(TimeAxisCountDownBar target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, naming the quoted field in the message; the
    // AsType variants also check the view's class.
    target.mVLine = Utils.findRequiredView(source, R.id.vLine, "field 'mVLine'");
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", TextView.class);
    target.mTvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'mTvHours'", TextView.class);
    target.mTvDivisionOne = Utils.findRequiredViewAsType(source, R.id.tv_division_one, "field 'mTvDivisionOne'", TextView.class);
    target.mTvMinutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'mTvMinutes'", TextView.class);
    target.mTvDivisionTwo = Utils.findRequiredViewAsType(source, R.id.tv_division_two, "field 'mTvDivisionTwo'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mVfBubble = Utils.findRequiredViewAsType(source, R.id.vf_bubble, "field 'mVfBubble'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeAxisCountDownBar target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the bar's references to its child views.
    target.mVLine = null;
    target.mTvTip = null;
    target.mTvHours = null;
    target.mTvDivisionOne = null;
    target.mTvMinutes = null;
    target.mTvDivisionTwo = null;
    target.mTvSecond = null;
    target.mLlCountDown = null;
    target.mTvTitle = null;
    target.mVfBubble = null;
  }
}
