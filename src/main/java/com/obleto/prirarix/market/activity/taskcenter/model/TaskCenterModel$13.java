/*
 * Source behind getHistoryTaskList: that method assigns url and passes this object to
 * Observable.create. Each subscription then requests it as HistoryTaskListBo.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.HistoryTaskListBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class TaskCenterModel$13 implements ObservableOnSubscribe<HistoryTaskListBo> {
    public String url;

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<HistoryTaskListBo> e) throws Exception {
        YJApiNetTools.getInstance().getAsync(this.url, e, HistoryTaskListBo.class);
    }
}
