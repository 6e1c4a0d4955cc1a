/*
 * Builds an RxJava 3 Observable that fetches the welcome page data through the shared network
 * tool's cached asynchronous request. The data is parsed as StartPageInfo. Nothing is sent until
 * something subscribes, and each subscription starts its own request on the same URL.
 */
package com.prirarix.vip.welcome;

import com.prirarix.utils.log.KLog;
import com.prirarix.obleto.bo.StartPageInfo;
import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class VipWelcomModel extends BaseYJModel{

    public Observable<StartPageInfo> requestWelcomePage(final boolean noCache) { //AD 图片
        // The URL is computed once, when the Observable is built, so every subscription reuses it.
        final String url = URIConstants.getWelcomePageUrl(0);
        KLog.d("request ad_image", "VipWelcomModel url: "+ url);
        Observable observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter o) {
                // The raw emitter is cast so the request can push StartPageInfo results into it.
                requestStartPage((ObservableEmitter<? super StartPageInfo>) o);
            }

            public void requestStartPage(ObservableEmitter<? super StartPageInfo> subscriber) {
                // Passes 180 and the caller's noCache flag along with the emitter. YJApiNetTools
                // then emits the results and errors.
                YJApiNetTools.getInstance().getCachedAsync(url, 180, noCache, subscriber, StartPageInfo.class);
            }
        });
        return observable;
    }

}
