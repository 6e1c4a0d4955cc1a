/*
 * Turns one GET request on apiPath into an RxJava source, passing the emitter and
 * RecruitActiveDocBo as the response type to YJApiNetTools.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShopInviteMode$11 implements ObservableOnSubscribe<RecruitActiveDocBo> {
    /**
     * There is no constructor to set this, so the caller must assign it before any subscription
     * reads it.
     */
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<RecruitActiveDocBo> e) {
        YJApiNetTools.getInstance().getAsync(apiPath,e, RecruitActiveDocBo.class);
    }
}
