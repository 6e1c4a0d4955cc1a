/*
 * On each subscription, issues a GET on url and delivers the parsed LiveSuggestItemsResponse
 * through the emitter; url must be assigned first, because the constructor leaves it null.
 */
package com.obleto.prirarix.item.view.live.fragment;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.view.live.bo.LiveSuggestItemsResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class LiveRoomModel$2 implements ObservableOnSubscribe<LiveSuggestItemsResponse> {
    public String url;

    LiveRoomModel$2() {
    }

    @Override
    public void subscribe(ObservableEmitter<LiveSuggestItemsResponse> e) {
        YJApiNetTools.getInstance().getAsync(this.url, e, LiveSuggestItemsResponse.class);
    }
}
