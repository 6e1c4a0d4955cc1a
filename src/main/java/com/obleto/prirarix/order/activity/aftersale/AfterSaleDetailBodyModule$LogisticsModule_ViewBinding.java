/*
 * Connects the views of an after-sale logistics section to the fields of a LogisticsModule and
 * later disconnects them. The constructor finds each view by id under the given source view and
 * stores it in the matching module field. unbind clears those same fields and this binding's
 * reference to the module. Binding must finish before the module reads its fields, and unbind may
 * run only once per binding, because a second call throws.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class AfterSaleDetailBodyModule$LogisticsModule_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks this binding as already
   * released.
   */
  public AfterSaleDetailBodyModule.LogisticsModule target;

  @UiThread
  public AfterSaleDetailBodyModule$LogisticsModule_ViewBinding(AfterSaleDetailBodyModule.LogisticsModule target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view has the wrong type, so a layout change breaks binding right away instead of leaving
    // a null field.
    target.mLogisticsTitleTv = Utils.findRequiredViewAsType(source, R.id.logistics_title_tv, "field 'mLogisticsTitleTv'", TextView.class);
    target.mLogisticsInfoTv = Utils.findRequiredViewAsType(source, R.id.logistics_info_tv, "field 'mLogisticsInfoTv'", TextView.class);
    target.mLogisticsInfoLayout = Utils.findRequiredViewAsType(source, R.id.logistics_info_layout, "field 'mLogisticsInfoLayout'", RelativeLayout.class);
    target.mGivenLogisticsTitleTv = Utils.findRequiredViewAsType(source, R.id.given_logistics_title_tv, "field 'mGivenLogisticsTitleTv'", TextView.class);
    target.mGivenLogisticsStatusTv = Utils.findRequiredViewAsType(source, R.id.given_logistics_status_tv, "field 'mGivenLogisticsStatusTv'", TextView.class);
    // Bound without a type check, so clWait only needs to accept a plain View.
    target.clWait = Utils.findRequiredView(source, R.id.clWait, "field 'clWait'");
    target.mGivenLogisticsInfoTv = Utils.findRequiredViewAsType(source, R.id.given_logistics_info_tv, "field 'mGivenLogisticsInfoTv'", TextView.class);
    target.timeTvValue = Utils.findRequiredViewAsType(source, R.id.timeTvValue, "field 'timeTvValue'", TextView.class);
    target.timeDesTv = Utils.findRequiredViewAsType(source, R.id.timeDesTv, "field 'timeDesTv'", TextView.class);
    target.courierNameTvValue = Utils.findRequiredViewAsType(source, R.id.courierNameTvValue, "field 'courierNameTvValue'", TextView.class);
    target.gotCodeTvValue = Utils.findRequiredViewAsType(source, R.id.gotCodeTvValue, "field 'gotCodeTvValue'", TextView.class);
    target.groupCourier = Utils.findRequiredViewAsType(source, R.id.groupCourier, "field 'groupCourier'", Group.class);
    target.mLogisticsServiceBtn = Utils.findRequiredViewAsType(source, R.id.logistics_service_btn, "field 'mLogisticsServiceBtn'", TextView.class);
    target.mUpdateLogisticsServiceBtn = Utils.findRequiredViewAsType(source, R.id.update_logistics_service_btn, "field 'mUpdateLogisticsServiceBtn'", TextView.class);
    target.mGivenLogisticsInfoLayout = Utils.findRequiredViewAsType(source, R.id.given_logistics_info_layout, "field 'mGivenLogisticsInfoLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the module into a local variable and clears the field before nulling views, so a
    // repeated call finds null and throws.
    AfterSaleDetailBodyModule.LogisticsModule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the module stops holding views; any field added
    // above must be cleared here too.
    target.mLogisticsTitleTv = null;
    target.mLogisticsInfoTv = null;
    target.mLogisticsInfoLayout = null;
    target.mGivenLogisticsTitleTv = null;
    target.mGivenLogisticsStatusTv = null;
    target.clWait = null;
    target.mGivenLogisticsInfoTv = null;
    target.timeTvValue = null;
    target.timeDesTv = null;
    target.courierNameTvValue = null;
    target.gotCodeTvValue = null;
    target.groupCourier = null;
    target.mLogisticsServiceBtn = null;
    target.mUpdateLogisticsServiceBtn = null;
    target.mGivenLogisticsInfoLayout = null;
  }
}
