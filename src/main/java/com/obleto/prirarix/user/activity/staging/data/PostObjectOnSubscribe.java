/*
 * Posts an arbitrary object body through YJApiNetTools; endpoint, body and responseType must be
 * assigned before subscription, because subscribe reads them at that moment.
 */
package com.obleto.prirarix.user.activity.staging.data;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class PostObjectOnSubscribe implements ObservableOnSubscribe<Object> {

    public String endpoint;
    public Object body;
    public Class responseType;

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        YJApiNetTools.getInstance().postObjectAsync(endpoint, body, emitter, responseType);
    }
}
