/*
 * On subscription it sends an asynchronous GET to url through YJApiNetTools, which delivers an
 * ActivityTimesListRespose to the subscriber. url must be assigned before the Observable is
 * subscribed.
 */
package com.obleto.prirarix.item.view.main.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;

import rx.Observable;
import rx.Subscriber;

class SaleChannerModel$2 implements Observable.OnSubscribe {

    String url;

    @Override
    public void call(Object subscriber) {
        fetchActivityTimes((rx.Subscriber) subscriber);
    }

    public void fetchActivityTimes(Subscriber<? super ActivityTimesListRespose> obser) {
        YJApiNetTools.getInstance().getAsync(url  , obser, ActivityTimesListRespose.class);
    }
}
