/*
 * Binds the views of ReturnLogisticsInfoActivity's layout into the activity's fields and clears
 * those fields again on unbind. Every lookup happens in the constructor against one source view,
 * so a missing id or a widget of the wrong class fails while binding. No listeners are attached
 * here, so unbind has nothing to detach and only resets the activity's fields.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.views.ButtonGroup;
import com.obleto.prirarix.order.views.CopyButton;

/**
 * 退货物流信息页
 */
public class ReturnLogisticsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses it to detect a second call.
     */
    public ReturnLogisticsInfoActivity target;

    /**
     * Writes the activity's fields directly, so none of the bound fields may be private.
     */
    @UiThread
    public ReturnLogisticsInfoActivity_ViewBinding(ReturnLogisticsInfoActivity target, View source) {
        this.target = target;

        // Bound as a plain View, so the concrete class is not checked. The same holds for the
        // other findRequiredView fields below: mLogisticsActionLayout, mContentLayout,
        // mPackageLayout and mPackageInfoLayout.
        target.mScrollView = Utils.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
        // findRequiredViewAsType throws IllegalStateException carrying this description when the
        // id is missing or the view is not of the given class.
        target.mLogisticsInfoLayout = Utils.findRequiredViewAsType(source, R.id.logistics_info_layout, "field 'mLogisticsInfoLayout'", ViewGroup.class);
        target.mRefreshLogisticsTv = Utils.findRequiredViewAsType(source, R.id.refresh_logistics_tv, "field 'mRefreshLogisticsTv'", TextView.class);
        target.mLogisticsInfoRv = Utils.findRequiredViewAsType(source, R.id.logistics_info_rv, "field 'mLogisticsInfoRv'", RecyclerView.class);
        target.mLogisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.logistics_company_tv, "field 'mLogisticsCompanyTv'", TextView.class);
        target.mLogisticsNumberTv = Utils.findRequiredViewAsType(source, R.id.logistics_number_tv, "field 'mLogisticsNumberTv'", TextView.class);
        // The layout must put a CopyButton under this id. The collect number copy button below has
        // the same requirement.
        target.mCopyLogisticsNumberTv = Utils.findRequiredViewAsType(source, R.id.copy_logistics_number_tv, "field 'mCopyLogisticsNumberTv'", CopyButton.class);
        target.mLogisticsActionLayout = Utils.findRequiredView(source, R.id.logistics_action_layout, "field 'mLogisticsActionLayout'");
        target.mLogisticsStatusTv = Utils.findRequiredViewAsType(source, R.id.logistics_status_tv, "field 'mLogisticsStatusTv'", TextView.class);
        target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mCourierNameLabelTv = Utils.findRequiredViewAsType(source, R.id.courier_name_label_tv, "field 'mCourierNameLabelTv'", TextView.class);
        target.mCourierNameTv = Utils.findRequiredViewAsType(source, R.id.courier_name_tv, "field 'mCourierNameTv'", TextView.class);
        target.mPickupCodeLabelTv = Utils.findRequiredViewAsType(source, R.id.pickup_code_label_tv, "field 'mPickupCodeLabelTv'", TextView.class);
        target.mPickupCodeTv = Utils.findRequiredViewAsType(source, R.id.pickup_code_tv, "field 'mPickupCodeTv'", TextView.class);
        target.mStatusContentTv = Utils.findRequiredViewAsType(source, R.id.status_content_tv, "field 'mStatusContentTv'", TextView.class);
        // The view under this id must be a ButtonGroup, or binding fails here.
        target.mButtonGroup = Utils.findRequiredViewAsType(source, R.id.button_group_layout, "field 'mButtonGroup'", ButtonGroup.class);
        target.mPackageLayout = Utils.findRequiredView(source, R.id.package_layout, "field 'mPackageLayout'");
        target.mSendOutTagTv = Utils.findRequiredViewAsType(source, R.id.send_out_tag_tv, "field 'mSendOutTagTv'", TextView.class);
        target.mSenderNameTv = Utils.findRequiredViewAsType(source, R.id.sender_name_tv, "field 'mSenderNameTv'", TextView.class);
        target.mSenderMobileTv = Utils.findRequiredViewAsType(source, R.id.sender_mobile_tv, "field 'mSenderMobileTv'", TextView.class);
        target.mSenderAddressTv = Utils.findRequiredViewAsType(source, R.id.sender_address_tv, "field 'mSenderAddressTv'", TextView.class);
        target.mReceivingTagTv = Utils.findRequiredViewAsType(source, R.id.receiving_tag_tv, "field 'mReceivingTagTv'", TextView.class);
        target.mReceiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'mReceiverNameTv'", TextView.class);
        target.mReceiverMobileTv = Utils.findRequiredViewAsType(source, R.id.receiver_mobile_tv, "field 'mReceiverMobileTv'", TextView.class);
        target.mReceiverAddressTv = Utils.findRequiredViewAsType(source, R.id.receiver_address_tv, "field 'mReceiverAddressTv'", TextView.class);
        target.mPackageInfoLayout = Utils.findRequiredView(source, R.id.package_info_layout, "field 'mPackageInfoLayout'");
        target.mCollectNumberTv = Utils.findRequiredViewAsType(source, R.id.collect_number_tv, "field 'mCollectNumberTv'", TextView.class);
        target.mCopyCollectNumberTv = Utils.findRequiredViewAsType(source, R.id.copy_collect_number_tv, "field 'mCopyCollectNumberTv'", CopyButton.class);
        target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'mOrderTimeTv'", TextView.class);
        target.mFreightLabelTv = Utils.findRequiredViewAsType(source, R.id.freight_label_tv, "field 'mFreightLabelTv'", TextView.class);
        target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freight_tv, "field 'mFreightTv'", TextView.class);
        target.mPayTimeLabelTv = Utils.findRequiredViewAsType(source, R.id.pay_time_label_tv, "field 'mPayTimeLabelTv'", TextView.class);
        target.mPayTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'mPayTimeTv'", TextView.class);
        target.mPayNumberLabelTv = Utils.findRequiredViewAsType(source, R.id.pay_number_label_tv, "field 'mPayNumberLabelTv'", TextView.class);
        target.mPayNumberTv = Utils.findRequiredViewAsType(source, R.id.pay_number_tv, "field 'mPayNumberTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnLogisticsInfoActivity target = this.target;
        // A second call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here. A field added there needs a matching
        // reset here, or the activity keeps that view after unbind.
        target.mScrollView = null;
        target.mLogisticsInfoLayout = null;
        target.mRefreshLogisticsTv = null;
        target.mLogisticsInfoRv = null;
        target.mLogisticsCompanyTv = null;
        target.mLogisticsNumberTv = null;
        target.mCopyLogisticsNumberTv = null;
        target.mLogisticsActionLayout = null;
        target.mLogisticsStatusTv = null;
        target.mContentLayout = null;
        target.mCourierNameLabelTv = null;
        target.mCourierNameTv = null;
        target.mPickupCodeLabelTv = null;
        target.mPickupCodeTv = null;
        target.mStatusContentTv = null;
        target.mButtonGroup = null;
        target.mPackageLayout = null;
        target.mSendOutTagTv = null;
        target.mSenderNameTv = null;
        target.mSenderMobileTv = null;
        target.mSenderAddressTv = null;
        target.mReceivingTagTv = null;
        target.mReceiverNameTv = null;
        target.mReceiverMobileTv = null;
        target.mReceiverAddressTv = null;
        target.mPackageInfoLayout = null;
        target.mCollectNumberTv = null;
        target.mCopyCollectNumberTv = null;
        target.mOrderTimeTv = null;
        target.mFreightLabelTv = null;
        target.mFreightTv = null;
        target.mPayTimeLabelTv = null;
        target.mPayTimeTv = null;
        target.mPayNumberLabelTv = null;
        target.mPayNumberTv = null;
    }
}
