/*
 * Sends a getAsync request to requestUrl through the shared network helper on each subscription,
 * passing the emitter and AccountSwitchImgBo as the response type; requestUrl must be set before
 * subscribing.
 */
package com.obleto.prirarix.user.activity.setting.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.AccountSwitchImgBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class SettingModel$19 implements ObservableOnSubscribe<AccountSwitchImgBo> {
    public String requestUrl;

    @Override
    public void subscribe(ObservableEmitter<AccountSwitchImgBo> emitter) {
        YJApiNetTools.getInstance().getAsync(requestUrl, emitter, AccountSwitchImgBo.class);

    }
}
