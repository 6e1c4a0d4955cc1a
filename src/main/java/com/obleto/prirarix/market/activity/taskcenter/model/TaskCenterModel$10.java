/*
 * Error fallback that discards the throwable and returns a new ParticipationTaskBo with error code
 * 1. A stream using it emits that value instead of failing.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.market.entitys.ParticipationTaskBo;

import io.reactivex.rxjava3.functions.Function;

class TaskCenterModel$10 implements Function<Throwable, ParticipationTaskBo> {
    public TaskCenterModel$10() {
    }

    @Override
    public ParticipationTaskBo apply(Throwable throwable) throws Exception {
        ParticipationTaskBo bo = new ParticipationTaskBo();
        bo.setErrorCode(1);
        return bo;
    }
}
