/*
 * On each subscription, passes the params map and url to postMapAsync and delivers a MarkAnalysis
 * to the subscriber. Both fields are read only then, so they must be assigned first.
 */
package com.obleto.prirarix.item.view.tomorrow.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class MapMarkAnalysisOnSubscribe implements Observable.OnSubscribe<MarkAnalysis> {
    String url;
    Map params;

    @Override
    public void call(Subscriber<? super MarkAnalysis> subscriber) {
        YJApiNetTools.getInstance().postMapAsync(url, params, subscriber, MarkAnalysis.class);
    }
}
