/*
 * Turns one GET request on apiPath into an RxJava source, passing the emitter and RecruitQrcodeBo
 * as the response type to YJApiNetTools.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.RecruitQrcodeBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShopInviteMode$4 implements ObservableOnSubscribe<RecruitQrcodeBo> {
    /**
     * Must be assigned before subscribing, because subscribe reads the current value each time it
     * runs.
     */
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<RecruitQrcodeBo> e) {
        YJApiNetTools.getInstance().getAsync(apiPath,e, RecruitQrcodeBo.class);
    }
}
