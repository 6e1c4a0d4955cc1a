/*
 * Requests the URL in the public url field with ShopAccountBo as the reply type. Assign url before
 * subscribing, because an unset field stays null.
 */
package com.obleto.prirarix.market.activity.yunbi.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class YunBiModel$9 implements ObservableOnSubscribe<ShopAccountBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<ShopAccountBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url,emitter, ShopAccountBo.class);
    }
}
