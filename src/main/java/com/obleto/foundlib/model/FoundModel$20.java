/*
 * Refreshes a group's contents, emitting a CommunityRefreshResponse. On every subscription the url
 * field and the emitter go to YJApiNetTools.getAsync.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.CommunityRefreshResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 群里面刷新
 */
class FoundModel$20 implements ObservableOnSubscribe<CommunityRefreshResponse> {
    /**
     * Set by the creator before subscription and read fresh each time.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<CommunityRefreshResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, CommunityRefreshResponse.class);
    }
}
