/*
 * Loads the discover ad list from the same Constants URL on each subscription, choosing the
 * YJApiNetTools call by the refresh flag.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.DiscoverAdListBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$54 implements ObservableOnSubscribe<DiscoverAdListBo> {
    public boolean refresh;

    @Override
    public void subscribe(ObservableEmitter<DiscoverAdListBo> obs) {
        // True uses getWithFallback and false uses plain getAsync; both deliver a DiscoverAdListBo
        // to the emitter.
        if (refresh) {
            YJApiNetTools.getInstance().getWithFallback(Constants.getDiscoverAdListUrl(), obs, DiscoverAdListBo.class);
        } else {
            YJApiNetTools.getInstance().getAsync(Constants.getDiscoverAdListUrl(), obs, DiscoverAdListBo.class);
        }
    }
}
