/*
 * On each subscription, passes params and url to postMapAsync and delivers a BillingBo to the
 * subscriber. Both fields are read only at that moment, so they must be set before subscribing.
 */
package com.obleto.prirarix.item.view.tomorrow.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.BillingBo;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class MapBillingOnSubscribe implements Observable.OnSubscribe<BillingBo> {
    String url;
    Map params;

    @Override
    public void call(Subscriber<? super BillingBo> subscriber) {
        YJApiNetTools.getInstance().postMapAsync(url, params, subscriber, BillingBo.class);
    }
}
