/*
 * Connects FeedbackResultActivity to its inflated layout by finding back_btn in source and storing
 * it in mBackBtn; unbind clears that field and the target reference.
 */
package com.obleto.prirarix.order.activity.workorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class FeedbackResultActivity_ViewBinding implements Unbinder {
  public FeedbackResultActivity target;

  @UiThread
  public FeedbackResultActivity_ViewBinding(FeedbackResultActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackResultActivity target = this.target;
    // Throws on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
  }
}
