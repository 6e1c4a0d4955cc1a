/*
 * Feeds an RxJava emitter from one GET request: subscribe passes apiUrl and the emitter to
 * YJApiNetTools.getAsync, asking for a CheckCounterIsOpenBo result.
 */
package com.obleto.prirarix.order.activity.orders.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class OrderModel$1 implements ObservableOnSubscribe<CheckCounterIsOpenBo> {
    /**
     * Read at each subscribe, so assign it before subscribing.
     */
    public String apiUrl;

    @Override
    public void subscribe(@NonNull ObservableEmitter<CheckCounterIsOpenBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.apiUrl, emitter, CheckCounterIsOpenBo.class);
    }
}
