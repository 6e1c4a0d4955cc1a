/*
 * On each subscription, hands url to getAsync and delivers a SessionShareBo to the subscriber. url
 * is read only at that moment, so it must be set before subscribing.
 */
package com.obleto.prirarix.item.view.tomorrow.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.SessionShareBo;

import rx.Observable;
import rx.Subscriber;

class SessionShareOnSubscribe implements Observable.OnSubscribe<SessionShareBo> {
    String url;

    @Override
    public void call(Subscriber<? super SessionShareBo> subscriber) {
        YJApiNetTools.getInstance().getAsync(url, subscriber, SessionShareBo.class);
    }
}
