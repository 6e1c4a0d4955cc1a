/*
 * Turns a GET of url into an Observable source. Assign url first; each subscription sends a fresh
 * request whose outcome YJApiNetTools pushes to the emitter.
 */
package com.obleto.found.vipmarker.messagebox.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class LatestUrlSource implements ObservableOnSubscribe<String>{
    public String url;

    @Override
    public void subscribe(@NonNull ObservableEmitter<String> emitter) {
        YJApiNetTools.getInstance().getStringAsync(url, emitter);
    }
}
