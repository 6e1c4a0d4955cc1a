package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.TodayhotBo;

import rx.Observable;
import rx.Subscriber;

/**
 * Rx OnSubscribe that, on subscription, issues an asynchronous GET to url and delivers the
 * response parsed as TodayhotBo. url is read at that moment.
 */
class SaleChannerModel$5 implements Observable.OnSubscribe {
    String url;

    @Override
    public void call(Object obj) {
        requestTodayHot((Subscriber) obj);
    }

    public void requestTodayHot(Subscriber<? super TodayhotBo> subscriber) {
        YJApiNetTools.getInstance().getAsync(url, subscriber, TodayhotBo.class);
    }
}
