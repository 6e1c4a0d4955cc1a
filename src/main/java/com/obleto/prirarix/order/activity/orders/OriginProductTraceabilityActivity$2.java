/*
 * Runs the request for url when the observable is subscribed, handing the emitter to YJApiNetTools
 * so results are parsed as AcrossBordersTracesBo for subscribers.
 */
package com.obleto.prirarix.order.activity.orders;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.activity.orders.model.AcrossBordersTracesBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class OriginProductTraceabilityActivity$2 implements ObservableOnSubscribe<AcrossBordersTracesBo> {
    /**
     * Must be set before subscription.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<AcrossBordersTracesBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, AcrossBordersTracesBo.class);
    }
}
