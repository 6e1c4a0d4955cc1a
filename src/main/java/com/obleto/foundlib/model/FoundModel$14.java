/*
 * Sends the follow-live request and emits a plain BaseYJBo, using the url field and
 * YJApiNetTools.getAsync on subscription.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 美好生活 关注直播
 */
class FoundModel$14 implements ObservableOnSubscribe<BaseYJBo> {
    /**
     * Holds the request address; it is not validated here.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
    }
}
