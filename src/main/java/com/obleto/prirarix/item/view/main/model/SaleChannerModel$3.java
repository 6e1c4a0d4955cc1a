/*
 * On subscription it posts the params map to url through YJApiNetTools' postMapAsync, which
 * delivers a MarkAnalysis to the subscriber. Both url and params must be assigned before the
 * Observable is subscribed.
 */
package com.obleto.prirarix.item.view.main.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class SaleChannerModel$3 implements Observable.OnSubscribe {

    String url;

    Map params;

    @Override
    public void call(Object subscriber) {
        fetchMarkAnalysis((rx.Subscriber) subscriber);
    }

    public void fetchMarkAnalysis(Subscriber<? super MarkAnalysis> obser) {
        YJApiNetTools.getInstance().postMapAsync(url , params , obser , MarkAnalysis.class) ;
    }
}
