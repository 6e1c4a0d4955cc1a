/*
 * Subscribe hook that starts an asynchronous string request to the black-list URL and hands the
 * emitter to the network helper, which receives the result.
 */
package com.obleto.prirarix.personalized.popwin;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class SelectPhontePopWindow$4 implements ObservableOnSubscribe<String> {
   @Override
   public void subscribe(ObservableEmitter<String> emitter) {
        YJApiNetTools.getInstance().getStringAsync(BaseYJConstants.blackListUrl(),emitter);
    }
}
