package com.prirarix.vip.welcome;

import com.prirarix.utils.log.KLog;
import com.prirarix.obleto.bo.StartPageInfo;
import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import rx.Observable;
import rx.Subscriber;

public class VipWelcomModel extends BaseYJModel{

    /**
     * Nothing is sent when this method is called; each subscription to the returned Observable
     * starts its own request.
     */
    public Observable<StartPageInfo> requestWelcomePage(final boolean noCache) { //AD 图片
        // The URL is read once per call and logged before any subscription.
        final String url = URIConstants.D();
        KLog.d("request ad_image", "VipWelcomModel url: "+ url);
        Observable observable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                requestStartPage((Subscriber<? super StartPageInfo>) o);
            }

            public void requestStartPage(Subscriber<? super StartPageInfo> subscriber) {
                // noCache is passed through unchanged from the caller.
                YJApiNetTools.getInstance().getCachedAsync(url, 180, noCache, subscriber, StartPageInfo.class);
            }
        });
        return observable;
    }

}
