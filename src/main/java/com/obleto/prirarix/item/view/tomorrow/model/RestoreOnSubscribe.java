/*
 * On each subscription, hands url to getAsync and delivers a RestoreResponse to the subscriber.
 * url is read only at that moment, so it must be set before subscribing.
 */
package com.obleto.prirarix.item.view.tomorrow.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.RestoreResponse;

import rx.Observable;
import rx.Subscriber;

class RestoreOnSubscribe implements Observable.OnSubscribe<RestoreResponse> {
    String url;

    @Override
    public void call(Subscriber<? super RestoreResponse> subscriber) {
        YJApiNetTools.getInstance().getAsync(url, subscriber, RestoreResponse.class);
    }
}
