/*
 * Turns one GET request on apiPath into an RxJava source that hands its emitter to YJApiNetTools,
 * asking for SubjectIdBo.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.SubjectIdBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShopInviteMode$8 implements ObservableOnSubscribe<SubjectIdBo> {
    /**
     * Give this a value before subscribing, because subscribe reads it anew on each run.
     */
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<SubjectIdBo> e) {
        YJApiNetTools.getInstance().getAsync(apiPath,e, SubjectIdBo.class);
    }
}
