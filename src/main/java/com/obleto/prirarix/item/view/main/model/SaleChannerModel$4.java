/*
 * On subscription it sends an asynchronous GET to url through YJApiNetTools, which delivers a
 * TodayhotBo to the subscriber. url must be assigned before the Observable is subscribed.
 */
package com.obleto.prirarix.item.view.main.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.TodayhotBo;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取今日抢购信息
 */
class SaleChannerModel$4 implements Observable.OnSubscribe {

    String url;

    @Override
    public void call(Object subscriber) {
        fetchTodayHot((rx.Subscriber) subscriber);
    }

    /**
     * 获取今日抢购信息
     */
    public void fetchTodayHot(Subscriber<? super TodayhotBo> obser) {
        YJApiNetTools.getInstance().getAsync(url  , obser, TodayhotBo.class);
    }
}
