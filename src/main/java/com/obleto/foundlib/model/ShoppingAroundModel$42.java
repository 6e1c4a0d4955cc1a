/*
 * Wraps a YJApiNetTools.getAsync call for a RecommendExpertBo: each subscription sends the url
 * field, as set at that moment, together with the emitter.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$42 implements ObservableOnSubscribe<RecommendExpertBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<RecommendExpertBo> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, RecommendExpertBo.class);
    }
}
