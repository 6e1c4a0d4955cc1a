/*
 * Wraps one request as a cold RxJava source. On each subscription it passes the emitter to
 * YJApiNetTools for the public url field and asks for a LiveAgreementResponse. url is read at that
 * moment, so assign it before subscribing.
 */
package com.obleto.live.model;

import com.obleto.foundlib.bo.LiveAgreementResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class LiveRoomModel$1 implements ObservableOnSubscribe<LiveAgreementResponse> {
    public String url;

    @Override
    public void subscribe(@NonNull ObservableEmitter<LiveAgreementResponse> e) {
        YJApiNetTools.getInstance().getAsync(url, e, LiveAgreementResponse.class);
    }
}
