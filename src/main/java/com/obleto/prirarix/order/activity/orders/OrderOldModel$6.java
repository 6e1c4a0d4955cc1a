/*
 * Runs a GET of the url field through the shared YJApiNetTools instance, handing it the emitter
 * and OrderDetailResponse.class; set url before subscription, since subscribe reads it then.
 */
package com.obleto.prirarix.order.activity.orders;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.OrderDetailResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class OrderOldModel$6 implements ObservableOnSubscribe<OrderDetailResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<OrderDetailResponse> e) {
        YJApiNetTools.getInstance().getAsync(this.url, e, OrderDetailResponse.class);
    }
}
