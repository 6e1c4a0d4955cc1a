/*
 * Requests the discovery tabs as a DiscoverTabResponse, sending the url field and the emitter to
 * YJApiNetTools.getAsync on each subscription. No scheduler is set here.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.DiscoverTabResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

// 发现tab
class FoundModel$12 implements ObservableOnSubscribe<DiscoverTabResponse> {
    /**
     * Must be set before subscription; a later change affects the next subscribe call.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<DiscoverTabResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter,
                DiscoverTabResponse.class);
    }
}
