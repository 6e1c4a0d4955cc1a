/*
 * Passes a latest-logistics result, or a failure, on to the OrderCallback in the callback field.
 * Server errors keep their code and message; other throwables are reported as code -1.
 */
package com.obleto.prirarix.order.activity.orders;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.entity.LastLogisticsBo;

class OrderOldModel$1 extends BaseYJSubscriber<LastLogisticsBo> {
    public OrderOldModel.OrderCallback callback;

    @Override
    public void doNext(LastLogisticsBo lastLogisticsBo) {
        this.callback.onSuccess(lastLogisticsBo);
    }

    @Override
    public void doNextError(int code, String msg) {
        if(this.callback != null) {
            this.callback.onFailed(code, msg);
        }

    }

    /**
     * Any throwable, including network failures, becomes onFailed(-1, message); the message may be
     * null.
     */
    @Override
    public void onError(Throwable e) {
        if(this.callback != null) {
            this.callback.onFailed(-1, e.getMessage());
        }

    }
}
