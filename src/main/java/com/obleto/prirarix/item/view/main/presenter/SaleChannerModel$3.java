/*
 * Rx OnSubscribe that, when subscribed, issues an asynchronous GET to url and delivers the
 * response parsed as ActivityTimesListRespose to the subscriber. Because url is read at
 * subscription time, it must be assigned first.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;

import rx.Observable;
import rx.Subscriber;

class SaleChannerModel$3 implements Observable.OnSubscribe {
    String url;

    @Override
    public void call(Object obj) {
        requestActivityTimes((Subscriber) obj);
    }

    public void requestActivityTimes(Subscriber<? super ActivityTimesListRespose> subscriber) {
        YJApiNetTools.getInstance().getAsync(url, subscriber, ActivityTimesListRespose.class);
    }
}
