/*
 * Runs a GET on the public url field, which must be set before subscribing, and leaves getAsync to
 * deliver a FoundSecTrunkBo or an error through the emitter.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.FoundSecTrunkBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class FoundSecTrunkOnSubscribe implements ObservableOnSubscribe<FoundSecTrunkBo> {
    public String url;

    @Override
    public void subscribe(final ObservableEmitter<FoundSecTrunkBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.url, emitter, FoundSecTrunkBo.class);
    }
}
