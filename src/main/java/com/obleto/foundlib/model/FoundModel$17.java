/*
 * Fetches the group list as a CommunityListResponse by handing the url field and emitter to
 * YJApiNetTools.getAsync when subscribed.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.CommunityListResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 群列表
 */
class FoundModel$17 implements ObservableOnSubscribe<CommunityListResponse> {
    /**
     * Must hold the full request address before subscribe runs; it is read there, not earlier.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<CommunityListResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, CommunityListResponse.class);
    }
}
