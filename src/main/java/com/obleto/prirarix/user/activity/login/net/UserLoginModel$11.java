/*
 * Same as UserLoginModel$10: each subscription GETs the url field's address through YJApiNetTools
 * and feeds the emitter a BaseYJBo.
 */
package com.obleto.prirarix.user.activity.login.net;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class UserLoginModel$11 implements ObservableOnSubscribe<BaseYJBo> {
    public String url;

    public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
        YJApiNetTools.getInstance().getAsync(this.url, emitter, BaseYJBo.class);
    }
}
