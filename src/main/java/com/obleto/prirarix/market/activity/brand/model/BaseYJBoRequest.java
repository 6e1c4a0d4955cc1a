/*
 * Request source for Observable.create that, on each subscription, GETs the url field and parses
 * the reply into BaseYJBo, so url must be set before subscribing.
 */
package com.obleto.prirarix.market.activity.brand.model;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class BaseYJBoRequest implements ObservableOnSubscribe<BaseYJBo> {
    public String url;
    @Override
    public void subscribe(ObservableEmitter<BaseYJBo> e) {
        YJApiNetTools.getInstance().getAsync(url,e, BaseYJBo.class);
    }
}
