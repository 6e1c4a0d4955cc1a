/*
 * Wraps one YJApiNetTools.getAsync call per subscription: the url field, read when subscribe runs,
 * goes out with the emitter, and FocusTabListResponse is the expected reply type.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.FocusTabListResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$146 implements ObservableOnSubscribe<FocusTabListResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<FocusTabListResponse> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, FocusTabListResponse.class);
    }
}
