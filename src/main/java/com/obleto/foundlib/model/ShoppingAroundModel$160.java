/*
 * On each subscription, forwards the url field and the emitter to YJApiNetTools.getAsync, so the
 * reply is requested as a ShareItemPriceBo.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ShareItemPriceBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$160 implements ObservableOnSubscribe<ShareItemPriceBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<ShareItemPriceBo> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, ShareItemPriceBo.class);
    }
}
