/*
 * Posts a string body to the url set in its public fields through YJApiNetTools, passing the
 * subscriber's emitter and response class when an Observable subscribes.
 */
package com.obleto.prirarix.item.utils;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class PostStringSubscribe implements ObservableOnSubscribe<Object> {
    public String url;
    public String body;
    public Class responseType;
    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        YJApiNetTools.getInstance().postStringAsync(url,body,emitter, responseType);

    }
}
