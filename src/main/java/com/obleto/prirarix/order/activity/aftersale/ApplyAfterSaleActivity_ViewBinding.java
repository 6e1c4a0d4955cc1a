/*
 * Wires ApplyAfterSaleActivity's view fields to views looked up by id in a source view. Nine of
 * those views get debounced click listeners, and each one forwards the clicked view to the same
 * onViewClick method. The constructor fills the target's fields and keeps its own references to
 * the clickable views. unbind later uses those references to null the target's fields and detach
 * every listener. The two steps must pair up: unbind runs once, after the constructor has
 * finished.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.views.AddSubNumView;

public class ApplyAfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  public ApplyAfterSaleActivity target;

  /**
   * This view reference and the others like it belong to this binder, not the activity, so unbind
   * can still remove their listeners after the target's fields are nulled.
   */
  public View viewReturnTypeTv;

  public View viewGoodsStatusTv;

  public View viewAfterSaleReasonTv;

  public View viewReturnCountDoubtIv;

  public View viewChooseCouponTv;

  public View viewModifyAmountIv;

  public View viewReturnAmountTv;

  public View viewAmountDoubtIv;

  public View viewSupplyGoodsCountTv;

  /**
   * A view that is missing from the layout makes the lookup throw, with an error naming the field.
   * A view of the wrong type makes the cast throw in the same way. Binding therefore fails at once
   * rather than leaving a null field.
   */
  @UiThread
  public ApplyAfterSaleActivity_ViewBinding(final ApplyAfterSaleActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field and a click listener.
    View view;
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mReturnTypeGroup = Utils.findRequiredViewAsType(source, R.id.return_type_group, "field 'mReturnTypeGroup'", Group.class);
    // The view is found once and then cast, so the same instance gets assigned to the field, kept
    // for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.return_type_tv, "field 'mReturnTypeTv' and method 'onViewClick'");
    target.mReturnTypeTv = Utils.castView(view, R.id.return_type_tv, "field 'mReturnTypeTv'", TextView.class);
    viewReturnTypeTv = view;
    // The debouncing listener drops rapid repeat clicks. Every clickable view calls onViewClick
    // with itself, so that method has to tell the views apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mGoodsStatusGroup = Utils.findRequiredViewAsType(source, R.id.goods_status_group, "field 'mGoodsStatusGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.goods_status_tv, "field 'mGoodsStatusTv' and method 'onViewClick'");
    target.mGoodsStatusTv = Utils.castView(view, R.id.goods_status_tv, "field 'mGoodsStatusTv'", TextView.class);
    viewGoodsStatusTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mAfterSaleReasonLabelTv = Utils.findRequiredViewAsType(source, R.id.aftersale_reason_label_tv, "field 'mAfterSaleReasonLabelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aftersale_reason_tv, "field 'mAfterSaleReasonTv' and method 'onViewClick'");
    target.mAfterSaleReasonTv = Utils.castView(view, R.id.aftersale_reason_tv, "field 'mAfterSaleReasonTv'", TextView.class);
    viewAfterSaleReasonTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mReasonDescriptionTv = Utils.findRequiredViewAsType(source, R.id.reason_description_tv, "field 'mReasonDescriptionTv'", TextView.class);
    target.mReasonDescGroup = Utils.findRequiredViewAsType(source, R.id.reason_desc_group, "field 'mReasonDescGroup'", Group.class);
    // These fields do not follow the m prefix used by the others, so their names must be matched
    // exactly wherever they are declared.
    target.fruitBadLayout = Utils.findRequiredViewAsType(source, R.id.fruitBadLayout, "field 'fruitBadLayout'", ConstraintLayout.class);
    target.fruitFlexBox = Utils.findRequiredViewAsType(source, R.id.fruitFlexBox, "field 'fruitFlexBox'", FlexboxLayout.class);
    target.mReturnCountLabelTv = Utils.findRequiredViewAsType(source, R.id.return_count_label_tv, "field 'mReturnCountLabelTv'", TextView.class);
    // Bound as AddSubNumView, the number-picker view type used for both the return count and the
    // supply-goods count.
    target.mChangeReturnCountView = Utils.findRequiredViewAsType(source, R.id.change_return_count_view, "field 'mChangeReturnCountView'", AddSubNumView.class);
    view = Utils.findRequiredView(source, R.id.return_count_doubt_iv, "field 'mReturnCountDoubtIv' and method 'onViewClick'");
    target.mReturnCountDoubtIv = Utils.castView(view, R.id.return_count_doubt_iv, "field 'mReturnCountDoubtIv'", ImageView.class);
    viewReturnCountDoubtIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mReturnCountGroup = Utils.findRequiredViewAsType(source, R.id.return_count_group, "field 'mReturnCountGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.choose_coupon_tv, "field 'mChooseCouponTv' and method 'onViewClick'");
    target.mChooseCouponTv = Utils.castView(view, R.id.choose_coupon_tv, "field 'mChooseCouponTv'", TextView.class);
    viewChooseCouponTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCouponGroup = Utils.findRequiredViewAsType(source, R.id.coupon_group, "field 'mCouponGroup'", Group.class);
    // Looked up as a plain View with no type check, because the field only needs View methods.
    target.mAmountDataLayout = Utils.findRequiredView(source, R.id.amount_data_layout, "field 'mAmountDataLayout'");
    view = Utils.findRequiredView(source, R.id.modify_amount_iv, "field 'mModifyAmountIv' and method 'onViewClick'");
    target.mModifyAmountIv = Utils.castView(view, R.id.modify_amount_iv, "field 'mModifyAmountIv'", ImageView.class);
    viewModifyAmountIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The amount text is itself clickable, as well as the two icons around it.
    view = Utils.findRequiredView(source, R.id.return_amount_tv, "field 'mReturnAmountTv' and method 'onViewClick'");
    target.mReturnAmountTv = Utils.castView(view, R.id.return_amount_tv, "field 'mReturnAmountTv'", TextView.class);
    viewReturnAmountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amount_doubt_iv, "field 'mAmountDoubtIv' and method 'onViewClick'");
    target.mAmountDoubtIv = Utils.castView(view, R.id.amount_doubt_iv, "field 'mAmountDoubtIv'", ImageView.class);
    viewAmountDoubtIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvRefundDesc = Utils.findRequiredViewAsType(source, R.id.tv_refund_desc, "field 'mTvRefundDesc'", TextView.class);
    target.mExchangeGoodsLayout = Utils.findRequiredView(source, R.id.exchange_goods_layout, "field 'mExchangeGoodsLayout'");
    target.mSupplyGoodsCountLayout = Utils.findRequiredView(source, R.id.supply_goods_count_layout, "field 'mSupplyGoodsCountLayout'");
    // This view only gets a field and no click listener, unlike the return-count and amount icons.
    target.mSupplyGoodsDoubtIv = Utils.findRequiredViewAsType(source, R.id.supply_goods_doubt_iv, "field 'mSupplyGoodsDoubtIv'", ImageView.class);
    target.mSupplyGoodsCountView = Utils.findRequiredViewAsType(source, R.id.supply_goods_count_view, "field 'mSupplyGoodsCountView'", AddSubNumView.class);
    target.mGoodsSpecLayout = Utils.findRequiredView(source, R.id.goods_spec_layout, "field 'mGoodsSpecLayout'");
    target.mExchangeGoodsImgIv = Utils.findRequiredViewAsType(source, R.id.exchange_goods_img_iv, "field 'mExchangeGoodsImgIv'", ImageView.class);
    target.mExchangeGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.exchange_goods_name_tv, "field 'mExchangeGoodsNameTv'", TextView.class);
    target.mShippingAddressLayout = Utils.findRequiredView(source, R.id.shipping_address_layout, "field 'mShippingAddressLayout'");
    target.mReceiveNameTv = Utils.findRequiredViewAsType(source, R.id.receive_name_tv, "field 'mReceiveNameTv'", TextView.class);
    target.mReceivePhoneTv = Utils.findRequiredViewAsType(source, R.id.receive_phone_tv, "field 'mReceivePhoneTv'", TextView.class);
    target.mShippingAddressTv = Utils.findRequiredViewAsType(source, R.id.shipping_address_tv, "field 'mShippingAddressTv'", TextView.class);
    target.mApplyAfterSaleBtn = Utils.findRequiredViewAsType(source, R.id.apply_aftersale_btn, "field 'mApplyAfterSaleBtn'", TextView.class);
    target.mLayoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", LinearLayout.class);
    target.mTvWarmTips = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips, "field 'mTvWarmTips'", TextView.class);
    // This view gets a click listener but no field on the activity. It is reachable only through
    // viewSupplyGoodsCountTv.
    view = Utils.findRequiredView(source, R.id.supply_goods_count_tv, "method 'onViewClick'");
    viewSupplyGoodsCountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls every view field the constructor set on the activity, then detaches and drops the nine
   * click listeners this binder added.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyAfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second call fails at the guard above instead
    // of running again.
    this.target = null;

    target.mContentLayout = null;
    target.mReturnTypeGroup = null;
    target.mReturnTypeTv = null;
    target.mGoodsStatusGroup = null;
    target.mGoodsStatusTv = null;
    target.mAfterSaleReasonLabelTv = null;
    target.mAfterSaleReasonTv = null;
    target.mReasonDescriptionTv = null;
    target.mReasonDescGroup = null;
    target.fruitBadLayout = null;
    target.fruitFlexBox = null;
    target.mReturnCountLabelTv = null;
    target.mChangeReturnCountView = null;
    target.mReturnCountDoubtIv = null;
    target.mReturnCountGroup = null;
    target.mChooseCouponTv = null;
    target.mCouponGroup = null;
    target.mAmountDataLayout = null;
    target.mModifyAmountIv = null;
    target.mReturnAmountTv = null;
    target.mAmountDoubtIv = null;
    target.mTvRefundDesc = null;
    target.mExchangeGoodsLayout = null;
    target.mSupplyGoodsCountLayout = null;
    target.mSupplyGoodsDoubtIv = null;
    target.mSupplyGoodsCountView = null;
    target.mGoodsSpecLayout = null;
    target.mExchangeGoodsImgIv = null;
    target.mExchangeGoodsNameTv = null;
    target.mShippingAddressLayout = null;
    target.mReceiveNameTv = null;
    target.mReceivePhoneTv = null;
    target.mShippingAddressTv = null;
    target.mApplyAfterSaleBtn = null;
    target.mLayoutTips = null;
    target.mTvWarmTips = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    viewReturnTypeTv.setOnClickListener(null);
    viewReturnTypeTv = null;
    viewGoodsStatusTv.setOnClickListener(null);
    viewGoodsStatusTv = null;
    viewAfterSaleReasonTv.setOnClickListener(null);
    viewAfterSaleReasonTv = null;
    viewReturnCountDoubtIv.setOnClickListener(null);
    viewReturnCountDoubtIv = null;
    viewChooseCouponTv.setOnClickListener(null);
    viewChooseCouponTv = null;
    viewModifyAmountIv.setOnClickListener(null);
    viewModifyAmountIv = null;
    viewReturnAmountTv.setOnClickListener(null);
    viewReturnAmountTv = null;
    viewAmountDoubtIv.setOnClickListener(null);
    viewAmountDoubtIv = null;
    viewSupplyGoodsCountTv.setOnClickListener(null);
    viewSupplyGoodsCountTv = null;
  }
}
