/*
 * Each subscription calls getAsync with the url field and that subscriber's emitter, requesting a
 * TaskListBo response.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.TaskListBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class TaskCenterModel$12 implements ObservableOnSubscribe<TaskListBo> {
    /**
     * Assign before subscribing; the value is read lazily in subscribe.
     */
    public String url;

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<TaskListBo> e) throws Exception {
        YJApiNetTools.getInstance().getAsync(this.url, e, TaskListBo.class);
    }
}
