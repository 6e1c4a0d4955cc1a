/*
 * Runs a GET on the public url field, which must be set before subscribing, and leaves getAsync to
 * deliver a FoundSecBranchBo or an error through the emitter.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.FoundSecBranchBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class FoundSecBranchOnSubscribe implements ObservableOnSubscribe<FoundSecBranchBo> {
    public String url;

    @Override
    public void subscribe(final ObservableEmitter<FoundSecBranchBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.url, emitter, FoundSecBranchBo.class);
    }
}
