/*
 * On subscription, issues an asynchronous GET to apiUrl through YJApiNetTools, passing the emitter
 * so the reply is delivered as BaseYJBo.
 */
package com.obleto.prirarix.user.activity.setting;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ACT_Setting$22 implements ObservableOnSubscribe<BaseYJBo> {
    public String apiUrl;

    ACT_Setting$22() {
    }

    @Override
    public void subscribe(ObservableEmitter<BaseYJBo> e) {
        YJApiNetTools.getInstance().getAsync(this.apiUrl, e, BaseYJBo.class);
    }
}
