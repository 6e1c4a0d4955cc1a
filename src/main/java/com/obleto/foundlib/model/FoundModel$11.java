/*
 * Fetches a FoundActivityBo by passing the address held in url, together with the emitter, to
 * YJApiNetTools.getAsync when subscribed.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.FoundActivityBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class FoundModel$11 implements ObservableOnSubscribe<FoundActivityBo> {
    /**
     * Read on every subscribe call rather than at construction, so it must be assigned first.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<FoundActivityBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, FoundActivityBo.class);
    }
}
