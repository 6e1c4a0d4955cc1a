/*
 * On subscription it passes url, requestType, responseClass and the subscriber to
 * YJApiNetTools.requestByType. All three fields must be set before the Observable is subscribed.
 */
package com.obleto.prirarix.item.view.main.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import rx.Observable;
import rx.Subscriber;

class SaleChannerModel$1 implements Observable.OnSubscribe {

    String url;
    int requestType;
    Class responseClass;

    @Override
    public void call(Object subscriber) {
        subscribeNetTask((rx.Subscriber) subscriber);
    }

    /**
     * http请求
     */
    public void subscribeNetTask(Subscriber subscriber) {
        YJApiNetTools.getInstance().requestByType(url , requestType , subscriber , responseClass) ;
    }
}
