/*
 * On each subscription, forwards the url field and the emitter to YJApiNetTools.getAsync, so the
 * reply arrives typed as a NewListCommentResponse.
 */
package com.obleto.foundlib.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.NewListCommentResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$71 implements ObservableOnSubscribe<NewListCommentResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<NewListCommentResponse> obs) {
        YJApiNetTools.getInstance().getAsync(url, obs, NewListCommentResponse.class);
    }
}
