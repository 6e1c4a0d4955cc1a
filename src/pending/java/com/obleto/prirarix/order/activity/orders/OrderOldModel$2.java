/*
 * Runs a GET of the url field through the shared YJApiNetTools instance with
 * LastLogisticsBo.class; assign url before subscribing.
 */
package com.obleto.prirarix.order.activity.orders;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.entity.LastLogisticsBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class OrderOldModel$2 implements ObservableOnSubscribe<LastLogisticsBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<LastLogisticsBo> e) {
        YJApiNetTools.getInstance().getAsync(this.url, e, LastLogisticsBo.class);
    }
}
