/*
 * Each subscription hands the url field, as set at that moment, and the emitter to
 * YJApiNetTools.getAsync for a CommunityResponse.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.CommunityResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$77 implements ObservableOnSubscribe<CommunityResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<CommunityResponse> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, CommunityResponse.class);
    }
}
