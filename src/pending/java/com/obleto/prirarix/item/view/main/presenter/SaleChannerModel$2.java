package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import rx.Observable;
import rx.Subscriber;

/**
 * Rx OnSubscribe that, on subscription, asks YJApiNetTools to load the list for pageNo from url,
 * parsed as responseClass. All three fields are read at that moment.
 */
class SaleChannerModel$2 implements Observable.OnSubscribe {
    int pageNo;
    String url;
    Class responseClass;


    @Override
    public void call(Object obj) {
        requestList((Subscriber) obj);
    }

    public void requestList(Subscriber subscriber) {
        YJApiNetTools.getInstance().loadList(url, pageNo, subscriber, responseClass);
    }
}
