/*
 * Request source for Observable.create that, on each subscription, GETs the url field and parses
 * the reply into BrandMedListRsp; url must be assigned before anyone subscribes.
 */
package com.obleto.prirarix.market.activity.brand.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BrandMedListRsp;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class BrandMedListRequest implements ObservableOnSubscribe<BrandMedListRsp> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<BrandMedListRsp> e) {
        YJApiNetTools.getInstance().getAsync(url,e, BrandMedListRsp.class);
    }
}
