/*
 * On each subscription, issues a GET for the address in the public url field via YJApiNetTools,
 * passing the emitter with BaseYJBo as reply type.
 */
package com.obleto.prirarix.user.activity.login.net;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class UserLoginModel$10 implements ObservableOnSubscribe<BaseYJBo> {
    public String url;

    public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.url, emitter, BaseYJBo.class);
    }
}
