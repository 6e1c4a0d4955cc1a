/*
 * Acts as an Observable source that passes the url field and the emitter to YJApiNetTools.getAsync
 * on each subscription, expecting an AlbumResponse.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.AlbumResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$78 implements ObservableOnSubscribe<AlbumResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<AlbumResponse> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, AlbumResponse.class);
    }
}
