/*
 * Runs an uncached GET for BaseDataBo against the url field once subscribed. url must be set
 * before subscribing because it is read only at that moment.
 */
package com.prirarix.obleto.activity.main.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class MainModelBaseDataSubscriber implements ObservableOnSubscribe<BaseDataBo> {
    /**
     * Read on every subscription, so changing it between subscriptions changes the next request.
     */
    public String url;
    @Override
    public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) throws Throwable {
        YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
    }

}
