/*
 * Runs a GET on the public url field, which must be set before subscribing, and leaves getAsync to
 * deliver a PraiseClickBo or an error through the emitter.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.PraiseClickBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class PraiseClickOnSubscribe implements ObservableOnSubscribe<PraiseClickBo> {
    public String url;

    @Override
    public void subscribe(final ObservableEmitter<PraiseClickBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.url, emitter, PraiseClickBo.class);
    }
}
