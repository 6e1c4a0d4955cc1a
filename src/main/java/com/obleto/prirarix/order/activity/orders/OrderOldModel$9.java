/*
 * Runs a GET of the url field through the shared YJApiNetTools instance, passing the emitter and
 * AddressSaveResponse.class; url must be assigned before subscription.
 */
package com.obleto.prirarix.order.activity.orders;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.entity.AddressSaveResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class OrderOldModel$9 implements ObservableOnSubscribe<AddressSaveResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<AddressSaveResponse> e) {
        YJApiNetTools.getInstance().getAsync(this.url, e, AddressSaveResponse.class);
    }
}
