/*
 * Adapts one HTTP POST into an Observable source. url and params must be set before subscribing;
 * each subscription posts them through YJApiNetTools, which drives the emitter.
 */
package com.obleto.found.vipmarker.messagebox.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;

class ParamsUrlSource implements ObservableOnSubscribe<String>{

    public HashMap params;

    public String url;

    @Override
    public void subscribe(@NonNull ObservableEmitter<String> emitter) {
        YJApiNetTools.getInstance().postMapStringAsync(url,params,emitter);
    }
}
