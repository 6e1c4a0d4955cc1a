/*
 * Adapts a bottom bar request to RxJava 1's OnSubscribe. Each call forwards the subscriber to an
 * asynchronous GET on url, parsed as VipBottomBarBo.
 */
package com.prirarix.vip.welcome;

import com.prirarix.obleto.bo.VipBottomBarBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import rx.Observable;
import rx.Subscriber;

class VipWelcomModelBottomBar implements Observable.OnSubscribe {

    String url;

    @Override
    public void call(Object o) {
        // The untyped argument is cast to the subscriber type that getAsync expects.
        requestBottomBar((Subscriber<? super VipBottomBarBo>) o);
    }

    public void requestBottomBar(Subscriber<? super VipBottomBarBo> subscriber) {
        YJApiNetTools.getInstance().getAsync(url, subscriber, VipBottomBarBo.class);
    }

}
