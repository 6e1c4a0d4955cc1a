/*
 * Requests the URL held in the public url field and asks YJApiNetTools for an InvalidYunBiBo
 * reply. url must be assigned before subscribing, or null is passed.
 */
package com.obleto.prirarix.market.activity.yunbi.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.InvalidYunBiBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class YunBiModel$2 implements ObservableOnSubscribe<InvalidYunBiBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<InvalidYunBiBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url,emitter, InvalidYunBiBo.class);
    }
}
