/*
 * Observable source that fetches a command object from url with a GET on each subscription,
 * handing the emitter to YJApiNetTools.
 */
package com.obleto.prirarix.login.net;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ObleToCommandBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ObleToCommandSubscriber implements ObservableOnSubscribe<ObleToCommandBo> {

    /**
     * Must be set before subscribing, because it is read at subscribe time.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<ObleToCommandBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, ObleToCommandBo.class);
    }
}
