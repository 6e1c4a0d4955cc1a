/*
 * Deferred search request: on subscribe it passes url and the emitter to YJApiNetTools, reading
 * the reply as SearchItemResponse.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.SearchItemResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class MatterPublishModel$5 implements ObservableOnSubscribe<SearchItemResponse> {
    /**
     * Must be assigned before subscription.
     */
    public String url;

    @Override
    public void subscribe(ObservableEmitter<SearchItemResponse> observableEmitter) {
        YJApiNetTools.getInstance().getAsync(this.url, observableEmitter, SearchItemResponse.class);
    }
}
