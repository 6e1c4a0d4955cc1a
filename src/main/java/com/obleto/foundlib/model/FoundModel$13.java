/*
 * Loads the live list as a FoundLiveResponse. Each subscription passes the current url field and
 * the emitter to YJApiNetTools.getAsync.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.FoundLiveResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 美好生活直播列表
 */
class FoundModel$13 implements ObservableOnSubscribe<FoundLiveResponse> {
    /**
     * Assigned by whoever builds this object and read only inside subscribe.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<FoundLiveResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, FoundLiveResponse.class);
    }
}
