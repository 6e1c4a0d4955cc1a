/*
 * Serves as an Observable source that, on each subscription, passes the url field and the emitter
 * to YJApiNetTools.getAsync, asking for the reply as a LiveRankResponse.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.LiveRankResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$100 implements ObservableOnSubscribe<LiveRankResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<LiveRankResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, LiveRankResponse.class);
    }
}
