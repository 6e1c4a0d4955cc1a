/*
 * Issues a GET whose reply is emitted as a raw String, calling requestStringAsync with the url
 * field on each subscription.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * get请求返回string
 */
class FoundModel$16 implements ObservableOnSubscribe<String> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // The fixed first argument 180 is passed through unchanged.
        YJApiNetTools.getInstance().requestStringAsync(180, url, emitter);
    }
}
