/*
 * Each method wraps one GET request in an Observable: the network helper feeds the subscriber, the
 * request starts on the computation scheduler, and the result or error comes back on the main
 * thread. There it becomes onSuccess or onFailed on the caller's callback.
 */
package com.obleto.prirarix.item.widget.bubble;

import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.BannerBubbleBo;
import com.obleto.prirarix.item.bo.bubble.BubbleBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.personalized.listener.LoadCallback2;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches bubble data over the network and passes the result to a LoadCallback2.
 */
public class BubbleModel {
    public void getBannerBubbleData(final LoadCallback2<BannerBubbleBo> callBack) {
        final String url = Constants.b();
        // The URL is computed before subscribing and captured by the OnSubscribe, so the same
        // string is used once the request runs.
        Observable.create(new Observable.OnSubscribe<BannerBubbleBo>() {
            @Override
            public void call(Subscriber<? super BannerBubbleBo> subscriber) {
                // The subscriber is handed to getAsync together with the target class, so the
                // parsed BannerBubbleBo or an error reaches onNext or onError below.
                YJApiNetTools.getInstance().getAsync(url, subscriber, BannerBubbleBo.class);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseOnSubscribe<BannerBubbleBo>() {
            // Nothing happens on completion; only onNext delivers a result.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A null callback is allowed; the result is then dropped.
                if (callBack != null) {
                    callBack.onFailed();
                }
            }

            @Override
            public void onNext(BannerBubbleBo bannerBubbleBo) {
                if (callBack != null) {
                    callBack.onSuccess(bannerBubbleBo);
                }
            }
        });
    }


    /**
     * Both last-shown ids go into the request URL.
     */
    public void getBubbleData(String circleBubbleId, String runTimeBubbleId, final LoadCallback2<BubbleBo> callBack) {
        final String url = Constants.a(circleBubbleId, runTimeBubbleId);
        Observable.create(new Observable.OnSubscribe<BubbleBo>() {
            @Override
            public void call(Subscriber<? super BubbleBo> subscriber) {
                // Because of observeOn, onSuccess runs on the main thread, where
                // BubbleManager2.analyzingData changes layout params and views.
                YJApiNetTools.getInstance().getAsync(url, subscriber, BubbleBo.class);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseOnSubscribe<BubbleBo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.onFailed();
                }
            }

            @Override
            public void onNext(BubbleBo bubbleBo) {
                if (callBack != null) {
                    callBack.onSuccess(bubbleBo);
                }
            }
        });
    }

}
