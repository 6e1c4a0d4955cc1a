/*
 * Shows a toast on the model's activity with the address-save message on success, or with the
 * error text on failure.
 */
package com.obleto.prirarix.order.activity.orders;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.entity.AddressSaveResponse;

class OrderOldModel$8 extends BaseYJSubscriber<AddressSaveResponse> {
    public OrderOldModel model;

    @Override
    public void doNext(AddressSaveResponse data) {
        // A success with no data or an empty message shows nothing.
        if(data.getData() != null && !TextUtils.isEmpty(data.getData().getMessage())) {
            CommonTools.showToastMessage(OrderOldModel.getActivity(this.model), data.getData().getMessage());
        }

    }

    @Override
    public void doNextError(int code, String msg) {
        // Failures with a null or empty message stay silent.
        if(!StringUtils.isNullOrEmpty(msg)) {
            CommonTools.showToastMessage(OrderOldModel.getActivity(this.model), msg);
        }

    }
}
