/*
 * Feeds an RxJava emitter from one GET request: subscribe passes apiUrl and the emitter to
 * YJApiNetTools.getAsync, asking for a BaseDataBo result.
 */
package com.obleto.prirarix.order.activity.orders.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class OrderModel$14 implements ObservableOnSubscribe<BaseDataBo> {
    /**
     * Read at each subscribe, so set it first.
     */
    public String apiUrl;

    @Override
    public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.apiUrl, emitter, BaseDataBo.class);
    }
}
