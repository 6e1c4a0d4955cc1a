/*
 * Turns one GET request on apiPath into an RxJava source that hands its emitter to YJApiNetTools,
 * asking for CoinValueBo.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.CoinValueBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShopInviteMode$9 implements ObservableOnSubscribe<CoinValueBo> {
    /**
     * Assign this before subscribing, because each subscription reads its current value when it
     * runs.
     */
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<CoinValueBo> e) {
        YJApiNetTools.getInstance().getAsync(apiPath,e, CoinValueBo.class);
    }
}
