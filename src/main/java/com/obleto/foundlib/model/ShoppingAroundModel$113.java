/*
 * Acts as an Observable source for a RecommendCategoryListResponse: each subscription hands the
 * url field, read at that moment, and the emitter to YJApiNetTools.getAsync.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.RecommendCategoryListResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShoppingAroundModel$113 implements ObservableOnSubscribe<RecommendCategoryListResponse> {
    public String url;

    @Override
    public void subscribe(ObservableEmitter<RecommendCategoryListResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, RecommendCategoryListResponse.class);
    }
}
