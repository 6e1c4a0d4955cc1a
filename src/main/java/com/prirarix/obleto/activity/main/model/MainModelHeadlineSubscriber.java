/*
 * Runs a cached GET for the headline unread payload against the url field when subscribed, with
 * the cache settings fixed rather than passed in.
 */
package com.prirarix.obleto.activity.main.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.HeadlineUnreadBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class MainModelHeadlineSubscriber implements ObservableOnSubscribe<HeadlineUnreadBo.ServerBo>{
    public String url;
    @Override
    public void subscribe(ObservableEmitter<HeadlineUnreadBo.ServerBo> emitter) {
        // The 300 and false are the same for every subscription, unlike MainModel's getters, where
        // the flag is true only when the cache time is 0.
        YJApiNetTools.getInstance().getCachedAsync(url, 300, false, emitter, HeadlineUnreadBo.ServerBo.class);
    }
}
