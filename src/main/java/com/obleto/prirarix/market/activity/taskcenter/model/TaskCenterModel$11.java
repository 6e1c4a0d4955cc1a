/*
 * Each subscription passes url and the subscriber's emitter to getAsync, asking for a
 * ParticipationTaskBo response.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.ParticipationTaskBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class TaskCenterModel$11 implements ObservableOnSubscribe<ParticipationTaskBo> {
    /**
     * Read only inside subscribe, so it must hold the final URL before any subscriber arrives.
     */
    public String url;

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<ParticipationTaskBo> e) throws Exception {
        YJApiNetTools.getInstance().getAsync(this.url, e, ParticipationTaskBo.class);
    }
}
