/*
 * Request source for Observable.create that, on each subscription, GETs the url field and parses
 * the reply into BrandOpenRsp; url must be assigned before anyone subscribes.
 */
package com.obleto.prirarix.market.activity.brand.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BrandOpenRsp;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class BrandOpenRspRequest implements ObservableOnSubscribe<BrandOpenRsp> {
    public String url;
    @Override
    public void subscribe(ObservableEmitter<BrandOpenRsp> e) {
        YJApiNetTools.getInstance().getAsync(url,e, BrandOpenRsp.class);
    }
}
