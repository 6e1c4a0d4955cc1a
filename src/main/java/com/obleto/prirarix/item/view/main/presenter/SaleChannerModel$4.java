package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Rx OnSubscribe that, once subscribed, posts params as a map to url and delivers the response
 * parsed as MarkAnalysis to the subscriber. Both fields are read at subscription time, so they
 * must be assigned beforehand.
 */
class SaleChannerModel$4 implements Observable.OnSubscribe {
    String url;
    Map params;

    @Override
    public void call(Object obj) {
        requestMarkAnalysis((Subscriber) obj);
    }

    public void requestMarkAnalysis(Subscriber<? super MarkAnalysis> subscriber) {
        YJApiNetTools.getInstance().postMapAsync(url, params, subscriber, MarkAnalysis.class);
    }
}
