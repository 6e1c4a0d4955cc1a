/*
 * Acts as an Observable source that, on each subscription, passes the url field and the emitter to
 * YJApiNetTools.getAsync to obtain a FoundAttentionBo.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.FoundAttentionBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$39 implements ObservableOnSubscribe<FoundAttentionBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<FoundAttentionBo> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, FoundAttentionBo.class);
    }
}
