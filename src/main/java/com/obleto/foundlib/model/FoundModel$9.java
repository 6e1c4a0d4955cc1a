/*
 * Loads the column tabs as a ColumnTabResponse. The refresh flag is checked at subscription time
 * to choose how YJApiNetTools fetches.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.ColumnTabResponse;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * @describe 获取专栏tab
 */

class FoundModel$9 implements ObservableOnSubscribe<ColumnTabResponse> {
    /**
     * When true, the request goes through getWithFallback; when false, through getAsync. Both
     * fields must be assigned before subscription.
     */
    public boolean refresh;
    public String url;

    @Override
    public void subscribe(ObservableEmitter<ColumnTabResponse> emitter) {
        if (refresh) {
            YJApiNetTools.getInstance().getWithFallback(url, emitter, ColumnTabResponse.class);
        } else {
            YJApiNetTools.getInstance().getAsync(url, emitter, ColumnTabResponse.class);
        }
    }
}
