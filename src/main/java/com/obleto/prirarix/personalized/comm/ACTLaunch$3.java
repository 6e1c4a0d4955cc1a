/*
 * Observable source for the blacklist request. On subscription it starts an asynchronous GET of
 * BaseYJConstants.blackListUrl(), and YJApiNetTools delivers the result through the emitter.
 */
package com.obleto.prirarix.personalized.comm;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ACTLaunch$3 implements ObservableOnSubscribe<String> {
    @Override
    public void subscribe(ObservableEmitter<String> mObservableEmitter) throws Exception {
        YJApiNetTools.getInstance().getStringAsync(BaseYJConstants.blackListUrl(), mObservableEmitter);
    }
}
