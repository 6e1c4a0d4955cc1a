/*
 * Loads the live list as a LiveListResponse, passing the url field and the emitter to
 * YJApiNetTools.getAsync on every subscription.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.LiveListResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 直播列表
 */
class FoundModel$22 implements ObservableOnSubscribe<LiveListResponse> {
    /**
     * Read only inside subscribe, so it must be assigned before subscribing.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<LiveListResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, LiveListResponse.class);
    }
}
