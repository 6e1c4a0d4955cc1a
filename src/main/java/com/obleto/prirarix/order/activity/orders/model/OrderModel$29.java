/*
 * Feeds an RxJava emitter from one GET request: subscribe passes apiUrl and the emitter to
 * YJApiNetTools.getAsync, asking for a BaseYJBo result.
 */
package com.obleto.prirarix.order.activity.orders.model;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class OrderModel$29 implements ObservableOnSubscribe<BaseYJBo> {
    /**
     * Read at each subscribe, so set it first.
     */
    public String apiUrl;

    @Override
    public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.apiUrl, emitter, BaseYJBo.class);
    }
}
