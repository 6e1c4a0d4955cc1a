/*
 * Requests the url field through YJApiNetTools.getAsync on each subscription and types the reply
 * as the base BaseYJBo, with no more specific payload class.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$7 implements ObservableOnSubscribe<BaseYJBo> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<BaseYJBo> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, BaseYJBo.class);
    }
}
