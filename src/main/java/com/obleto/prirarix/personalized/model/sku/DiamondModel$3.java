/*
 * Each subscription passes the current url field and the emitter to YJApiNetTools.getStringAsync,
 * so url must be assigned before anything subscribes.
 */
package com.obleto.prirarix.personalized.model.sku;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class DiamondModel$3 implements ObservableOnSubscribe<String> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        YJApiNetTools.getInstance().getStringAsync(url, emitter);
    }
}
