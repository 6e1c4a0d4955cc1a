/*
 * Connects an AfterDetailActivity instance to the views of its layout and later releases them. The
 * constructor looks up each view by id under the given root view and writes it into the matching
 * field of the target. unbind clears those same fields and drops the target, so it can succeed
 * only once per binding. The constructor needs a root view that already holds every one of these
 * ids. Calling unbind lets the activity stop referencing its views.
 */
package com.obleto.prirarix.order.activity.closeshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.ContentFullListView;
import com.obleto.prirarix.order.R;

public class AfterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public AfterDetailActivity target;

  /**
   * Must run on the main thread; each lookup throws if its id is missing under source or the view
   * has another type, and the quoted field name goes into that message.
   */
  @UiThread
  public AfterDetailActivity_ViewBinding(AfterDetailActivity target, View source) {
    this.target = target;

    // Each lookup writes straight into a non-private field of the target, so renaming a field or
    // an id means changing both the activity and this line.
    target.tvApplicationStatus = Utils.findRequiredViewAsType(source, R.id.tv_application_status, "field 'tvApplicationStatus'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    target.tvApplicationId = Utils.findRequiredViewAsType(source, R.id.tv_application_id, "field 'tvApplicationId'", TextView.class);
    target.tvAgreedCloseShop = Utils.findRequiredViewAsType(source, R.id.tv_agreed_close_shop, "field 'tvAgreedCloseShop'", TextView.class);
    target.tvCancleAfterApply = Utils.findRequiredViewAsType(source, R.id.tv_cancle_after_apply, "field 'tvCancleAfterApply'", TextView.class);
    target.tvCloseshopReason = Utils.findRequiredViewAsType(source, R.id.tv_closeshop_reason, "field 'tvCloseshopReason'", TextView.class);
    // Cast to ContentFullListView rather than a platform widget, so the layout element with this
    // id must be of that class.
    target.lvApplicationStatus = Utils.findRequiredViewAsType(source, R.id.lv_application_status, "field 'lvApplicationStatus'", ContentFullListView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.brandPrice = Utils.findRequiredViewAsType(source, R.id.brand_price, "field 'brandPrice'", TextView.class);
    // The id ends in _tv while the field name does not, so trace this view by its id rather than
    // by the field name.
    target.orderdetailSpecifications = Utils.findRequiredViewAsType(source, R.id.orderdetail_specifications_tv, "field 'orderdetailSpecifications'", TextView.class);
    target.buycount = Utils.findRequiredViewAsType(source, R.id.buycount, "field 'buycount'", TextView.class);
    target.tvContactOwner = Utils.findRequiredViewAsType(source, R.id.tv_contact_owner, "field 'tvContactOwner'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.rlContactOwner = Utils.findRequiredViewAsType(source, R.id.rl_contact_owner, "field 'rlContactOwner'", RelativeLayout.class);
    target.llOrderdetailItem = Utils.findRequiredViewAsType(source, R.id.ll_orderdetail_item, "field 'llOrderdetailItem'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlOrderdetailService = Utils.findRequiredViewAsType(source, R.id.rl_orderdetail_service, "field 'rlOrderdetailService'", RelativeLayout.class);
    target.tvOrderdetailService = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_service, "field 'tvOrderdetailService'", TextView.class);
    target.closeshopReason = Utils.findRequiredViewAsType(source, R.id.closeshop_reason, "field 'closeshopReason'", TextView.class);
    target.afterCloseModifyLy = Utils.findRequiredViewAsType(source, R.id.after_close_modify_ly, "field 'afterCloseModifyLy'", LinearLayout.class);
    // Looked up as a plain View with no type cast, so the layout element may be any kind of view.
    target.afterCloseModifyLine = Utils.findRequiredView(source, R.id.after_close_modify_line, "field 'afterCloseModifyLine'");
    target.closeShopLL = Utils.findRequiredViewAsType(source, R.id.after_close_shop_ll, "field 'closeShopLL'", LinearLayout.class);
    target.closeCounterLL = Utils.findRequiredViewAsType(source, R.id.after_close_counter_ll, "field 'closeCounterLL'", LinearLayout.class);
    target.agreedCloseCounterTv = Utils.findRequiredViewAsType(source, R.id.tv_agreed_close_counter, "field 'agreedCloseCounterTv'", TextView.class);
    target.rejectAfterCounterTv = Utils.findRequiredViewAsType(source, R.id.tv_reject_after_counter, "field 'rejectAfterCounterTv'", TextView.class);
    // Uses an underscore field name unlike the others, but it is bound the same way.
    target.orderdetail_time = Utils.findRequiredViewAsType(source, R.id.orderdetail_time, "field 'orderdetail_time'", TextView.class);
  }

  /**
   * Reads the target, throws if it is already null, nulls the target, then clears every field that
   * the constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    AfterDetailActivity target = this.target;
    // A second call finds target null and throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding counts as released from this point on.
    this.target = null;

    // Each field set in the constructor is nulled here. A field added above must also be cleared
    // below, or the activity keeps a reference to that view.
    target.tvApplicationStatus = null;
    target.tvCountDown = null;
    target.llCountDown = null;
    target.tvApplicationId = null;
    target.tvAgreedCloseShop = null;
    target.tvCancleAfterApply = null;
    target.tvCloseshopReason = null;
    target.lvApplicationStatus = null;
    target.img = null;
    target.name = null;
    target.brandPrice = null;
    target.orderdetailSpecifications = null;
    target.buycount = null;
    target.tvContactOwner = null;
    target.tvTel = null;
    target.rlContactOwner = null;
    target.llOrderdetailItem = null;
    target.scrollView = null;
    target.rlOrderdetailService = null;
    target.tvOrderdetailService = null;
    target.closeshopReason = null;
    target.afterCloseModifyLy = null;
    target.afterCloseModifyLine = null;
    target.closeShopLL = null;
    target.closeCounterLL = null;
    target.agreedCloseCounterTv = null;
    target.rejectAfterCounterTv = null;
    target.orderdetail_time = null;
  }
}
