package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import rx.Observable;
import rx.Subscriber;

/**
 * Rx OnSubscribe that, on subscription, asks YJApiNetTools to load page pageNo from url and parse
 * it as responseClass. All three fields are read at that moment.
 */
class SaleChannerModel$1 implements Observable.OnSubscribe {
    Class responseClass;
    String url;
    int pageNo;

    @Override
    public void call(Object obj) {
        requestPage((Subscriber) obj);
    }

    public void requestPage(Subscriber subscriber) {
        YJApiNetTools.getInstance().loadPage(url, pageNo, subscriber, responseClass);
    }
}
