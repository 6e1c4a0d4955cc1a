/*
 * Turns one GET request on apiPath into an RxJava source, passing the emitter and
 * RecruitedLimitInfoBO as the response type to YJApiNetTools.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.RecruitedLimitInfoBO;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShopInviteMode$5 implements ObservableOnSubscribe<RecruitedLimitInfoBO> {
    /**
     * Assign this before subscribing, because each subscription uses whatever value is stored here
     * at that time.
     */
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<RecruitedLimitInfoBO> e) {
        YJApiNetTools.getInstance().getAsync(apiPath,e, RecruitedLimitInfoBO.class);
    }
}
