/*
 * Passes an order-detail response, or an error code and message, on to the
 * OrderOldModel.OrderCallback held in the callback field, which must be set before results arrive.
 */
package com.obleto.prirarix.order.activity.orders;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.OrderDetailResponse;

class OrderOldModel$5 extends BaseYJSubscriber<OrderDetailResponse> {
    public OrderOldModel.OrderCallback callback;

    @Override
    public void doNext(OrderDetailResponse data) {
        this.callback.onSuccess(data);
    }

    @Override
    public void doNextError(int code, String msg) {
        if(this.callback != null) {
            this.callback.onFailed(code, msg);
        }

    }
}
