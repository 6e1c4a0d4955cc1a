/*
 * On each subscription, issues a GET on url and delivers the parsed LiveFeatureItemsResponse
 * through the emitter; url must be assigned first, because the constructor leaves it null.
 */
package com.obleto.prirarix.item.view.live.fragment;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.view.live.bo.LiveFeatureItemsResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class LiveRoomModel$1 implements ObservableOnSubscribe<LiveFeatureItemsResponse> {
    public String url;

    LiveRoomModel$1() {
    }

    @Override
    public void subscribe(ObservableEmitter<LiveFeatureItemsResponse> e) {
        YJApiNetTools.getInstance().getAsync(this.url, e, LiveFeatureItemsResponse.class);
    }
}
