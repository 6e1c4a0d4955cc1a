/*
 * Observable source that starts an asynchronous GET of url and hands the emitter to the network
 * layer, which delivers a RecruityResponseBo. url is read on subscribe, so it must be assigned
 * before then.
 */
package com.obleto.prirarix.personalized.utils;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.RecruityResponseBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class RecruitRequestSource implements ObservableOnSubscribe<RecruityResponseBo> {

    public String url;

    @Override
    public void subscribe(ObservableEmitter<RecruityResponseBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, RecruityResponseBo.class);
    }
}
