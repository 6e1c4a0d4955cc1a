/*
 * Connects a DetailedDataModule to its layout: the constructor finds twenty-four views by ID
 * inside source and writes them into the module's fields. unbind() sets the same twenty-four
 * fields to null and drops the target. Container IDs are bound as plain View and the rest as typed
 * views. Every lookup is required, so each of the twenty-four IDs must exist somewhere under
 * source, whether or not that part is later shown. The target reference is the binding's only
 * state: the constructor sets it, the first unbind() clears it, and a second unbind() throws.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailBodyModule.DetailedDataModule;

public class AfterSaleDetailBodyModule$DetailedDataModule_ViewBinding implements Unbinder {
  public DetailedDataModule target;

  @UiThread
  public AfterSaleDetailBodyModule$DetailedDataModule_ViewBinding(DetailedDataModule target,
      View source) {
    this.target = target;

    // findRequiredView returns a View without a cast, so any widget type works for the layout IDs;
    // only the typed lookups can fail on a class mismatch.
    target.mAfterSalesTypeLayout = Utils.findRequiredView(source, R.id.aftersales_type_layout, "field 'mAfterSalesTypeLayout'");
    target.mAfterSalesTypeTv = Utils.findRequiredViewAsType(source, R.id.aftersales_type_tv, "field 'mAfterSalesTypeTv'", TextView.class);
    target.mGoodsStatusLayout = Utils.findRequiredView(source, R.id.goods_status_layout, "field 'mGoodsStatusLayout'");
    target.mGoodsStatusTv = Utils.findRequiredViewAsType(source, R.id.goods_status_tv, "field 'mGoodsStatusTv'", TextView.class);
    target.mAfterSalesReasonLayout = Utils.findRequiredView(source, R.id.aftersales_reason_layout, "field 'mAfterSalesReasonLayout'");
    target.mAfterSalesReasonTv = Utils.findRequiredViewAsType(source, R.id.aftersales_reason_tv, "field 'mAfterSalesReasonTv'", TextView.class);
    target.mAfterSalesCountLayout = Utils.findRequiredView(source, R.id.aftersales_count_layout, "field 'mAfterSalesCountLayout'");
    target.mAfterSalesCountLabelTv = Utils.findRequiredViewAsType(source, R.id.aftersales_count_label_tv, "field 'mAfterSalesCountLabelTv'", TextView.class);
    target.mAfterSalesCountTv = Utils.findRequiredViewAsType(source, R.id.aftersales_count_tv, "field 'mAfterSalesCountTv'", TextView.class);
    target.mDetailedDescLayout = Utils.findRequiredView(source, R.id.detailed_desc_layout, "field 'mDetailedDescLayout'");
    // The quoted string argument is used only to build the exception message when a view is
    // missing or mistyped; it does not affect which view is found.
    target.mDetailedDescTv = Utils.findRequiredViewAsType(source, R.id.tv_detailed_desc, "field 'mDetailedDescTv'", TextView.class);
    // Requires the flexbox library's FlexboxLayout at this ID; a LinearLayout or other ViewGroup
    // there would fail the cast check.
    target.mDescImgsFbl = Utils.findRequiredViewAsType(source, R.id.fbl_desc_imgs, "field 'mDescImgsFbl'", FlexboxLayout.class);
    target.mGoodsSpecLayout = Utils.findRequiredView(source, R.id.goods_spec_layout, "field 'mGoodsSpecLayout'");
    target.mGoodsPicIv = Utils.findRequiredViewAsType(source, R.id.goods_pic_iv, "field 'mGoodsPicIv'", ImageView.class);
    target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
    target.mShippingAddressLayout = Utils.findRequiredView(source, R.id.shipping_address_layout, "field 'mShippingAddressLayout'");
    target.mReceiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'mReceiverNameTv'", TextView.class);
    target.mReceiverPhoneTv = Utils.findRequiredViewAsType(source, R.id.receiver_phone_tv, "field 'mReceiverPhoneTv'", TextView.class);
    target.mShippingAddressTv = Utils.findRequiredViewAsType(source, R.id.shipping_address_tv, "field 'mShippingAddressTv'", TextView.class);
    target.mOrderInfoLayout = Utils.findRequiredView(source, R.id.order_info_layout, "field 'mOrderInfoLayout'");
    target.mOrderInfoTitleTv = Utils.findRequiredViewAsType(source, R.id.order_info_title_tv, "field 'mOrderInfoTitleTv'", TextView.class);
    target.mOrderInfoStatusTv = Utils.findRequiredViewAsType(source, R.id.order_info_status_tv, "field 'mOrderInfoStatusTv'", TextView.class);
    // Unlike the other containers, this one is checked as a FrameLayout, so changing its layout
    // class needs a matching change here.
    target.mContactServiceLayout = Utils.findRequiredViewAsType(source, R.id.contact_service_layout, "field 'mContactServiceLayout'", FrameLayout.class);
    target.mContactServiceTv = Utils.findRequiredViewAsType(source, R.id.contact_service_tv, "field 'mContactServiceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedDataModule target = this.target;
    // Fails fast on a repeated unbind() rather than nulling an already released module a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list must also be
    // added to the other, or unbind() leaves that view referenced.
    target.mAfterSalesTypeLayout = null;
    target.mAfterSalesTypeTv = null;
    target.mGoodsStatusLayout = null;
    target.mGoodsStatusTv = null;
    target.mAfterSalesReasonLayout = null;
    target.mAfterSalesReasonTv = null;
    target.mAfterSalesCountLayout = null;
    target.mAfterSalesCountLabelTv = null;
    target.mAfterSalesCountTv = null;
    target.mDetailedDescLayout = null;
    target.mDetailedDescTv = null;
    target.mDescImgsFbl = null;
    target.mGoodsSpecLayout = null;
    target.mGoodsPicIv = null;
    target.mGoodsNameTv = null;
    target.mShippingAddressLayout = null;
    target.mReceiverNameTv = null;
    target.mReceiverPhoneTv = null;
    target.mShippingAddressTv = null;
    target.mOrderInfoLayout = null;
    target.mOrderInfoTitleTv = null;
    target.mOrderInfoStatusTv = null;
    target.mContactServiceLayout = null;
    target.mContactServiceTv = null;
  }
}
