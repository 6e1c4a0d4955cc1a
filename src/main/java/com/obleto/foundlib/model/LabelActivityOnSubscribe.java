/*
 * Runs a GET on the public url field, which must be set before subscribing, and leaves getAsync to
 * deliver a LabelActivityBo or an error through the emitter.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class LabelActivityOnSubscribe implements ObservableOnSubscribe<LabelActivityBo> {
    public String url;

    @Override
    public void subscribe(final ObservableEmitter<LabelActivityBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.url, emitter, LabelActivityBo.class);
    }
}
