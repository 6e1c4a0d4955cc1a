/*
 * Requests the URL in the public url field, typing the reply as the nested YunBiLapseBo.ServerBo.
 * The field is read on every subscription, so setting it late changes the request.
 */
package com.obleto.prirarix.market.activity.yunbi.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.YunBiLapseBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class YunBiModel$7 implements ObservableOnSubscribe<YunBiLapseBo.ServerBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<YunBiLapseBo.ServerBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url,emitter, YunBiLapseBo.ServerBo.class);
    }
}
