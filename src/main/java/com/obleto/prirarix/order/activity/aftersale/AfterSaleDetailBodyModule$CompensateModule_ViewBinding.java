/*
 * Binds four views of a CompensateModule from the source view: a container, two TextViews and an
 * ImageView. unbind() clears the same four fields and forgets the target, after which this binding
 * cannot be reused.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.CompensateModule;

public class AfterSaleDetailBodyModule$CompensateModule_ViewBinding implements Unbinder {
  public CompensateModule target;

  @UiThread
  public AfterSaleDetailBodyModule$CompensateModule_ViewBinding(CompensateModule target,
      View source) {
    this.target = target;

    // Typed as ViewGroup, so any layout class at this ID passes the cast check.
    target.mFareCompensateLayout = Utils.findRequiredViewAsType(source, R.id.fare_compensate_layout, "field 'mFareCompensateLayout'", ViewGroup.class);
    target.mFareCompensateTv = Utils.findRequiredViewAsType(source, R.id.fare_compensate_tv, "field 'mFareCompensateTv'", TextView.class);
    // Required like the rest: if this ImageView is absent, the constructor throws and the two
    // fields above stay set.
    target.mFareQuestionIv = Utils.findRequiredViewAsType(source, R.id.fare_question_iv, "field 'mFareQuestionIv'", ImageView.class);
    target.mFareReviewStatusTv = Utils.findRequiredViewAsType(source, R.id.fare_review_status_tv, "field 'mFareReviewStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompensateModule target = this.target;
    // Guards against a double unbind(); the target field is the only record of whether the binding
    // is still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFareCompensateLayout = null;
    target.mFareCompensateTv = null;
    target.mFareQuestionIv = null;
    target.mFareReviewStatusTv = null;
  }
}
