/*
 * Source behind getHistoryTaskDates: that method fills url and wraps this in Observable.create.
 * Every subscription requests it as HistoryTaskDateBo.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.HistoryTaskDateBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class TaskCenterModel$14 implements ObservableOnSubscribe<HistoryTaskDateBo> {
    public String url;

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<HistoryTaskDateBo> e) throws Exception {
        YJApiNetTools.getInstance().getAsync(this.url, e, HistoryTaskDateBo.class);
    }
}
