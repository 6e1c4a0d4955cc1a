/*
 * Turns each network request of the tomorrow screen into an RxJava 3 Observable. Every factory
 * wraps a YJApiNetTools call in Observable.create and hands it the emitter, so nothing is sent
 * when the method is called. Instead, each subscription sends its own request, and the response
 * arrives as an instance of the given class. Most methods take the full URL from the caller, while
 * fetchTimeBiz, fetchMarkAnalysis and fetchTodayHotStyle build it themselves when called.
 * sendRequest overrides the BaseYJModel method and chooses between a plain request and a map-body
 * request.
 */
package com.obleto.prirarix.item.view.tomorrow.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.BillingBo;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.bo.TimeBizResponse;
import com.obleto.prirarix.item.bo.TodayHotStyleResponse;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.vipperson.bo.Vip2ShopTipBo;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class TomorrowModel extends BaseYJModel {

    /**
     * Results and errors go out through the emitter rather than as a return value; cls is the
     * class the response is delivered as.
     */
    @Override
    public <V> void sendRequest(String url, Map<String, String> bodyParams, Class<V> cls, ObservableEmitter<? super V> subscriber) {
        // Only a null bodyParams selects the plain request. Any map, even an empty one, goes
        // through postMapAsync.
        if (bodyParams == null) {
            YJApiNetTools.getInstance().getAsync(url, subscriber, cls);
        } else {
            YJApiNetTools.getInstance().postMapAsync(url, bodyParams, subscriber, cls);
        }
    }

    /**
     * index is passed as is to getWithCache as its cache mode. requestPageByNumber differs only in calling
     * getWithCache with its number argument.
     */
    public <V> Observable<V> requestPageByIndex(final int index, final String url, final Class<V> cls) {
        // The subscribe body runs once per subscriber, so subscribing twice calls getWithCache
        // twice.
        return Observable.create(new ObservableOnSubscribe<V>() {
            @Override
            public void subscribe(ObservableEmitter<V> subscriber) {
                YJApiNetTools.getInstance().getWithCache(url, index, subscriber, cls);
            }
        });
    }

    public <V> Observable<V> requestPageByNumber(final int number, final String url, final Class<V> cls) {
        return Observable.create(new ObservableOnSubscribe<V>() {
            @Override
            public void subscribe(ObservableEmitter<V> subscriber) {
                YJApiNetTools.getInstance().getWithCache(url, number, subscriber, cls);
            }
        });
    }


    /**
     * Passes url to getAsync unchanged, so the caller must supply the complete URL.
     */
    public Observable<TimeActivityResponse> fetchTimeActivity(final String url) {
        return Observable.create(new ObservableOnSubscribe<TimeActivityResponse>() {
            @Override
            public void subscribe(ObservableEmitter<TimeActivityResponse> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, TimeActivityResponse.class);
            }
        });
    }

    /**
     * The URL is resolved here, when the method runs, and then captured; every subscription to the
     * returned Observable reuses that same value.
     */
    public Observable<TimeBizResponse> fetchTimeBiz(final int type) {
        final String url = Constants.getTimeBizUrl(type);
        return Observable.create(new ObservableOnSubscribe<TimeBizResponse>() {
            @Override
            public void subscribe(ObservableEmitter<TimeBizResponse> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, TimeBizResponse.class);
            }
        });
    }

    /**
     * Joins the tags with commas and no trailing separator. For [3, 7, 12], the loop appends 3 and
     * a comma, then 7 and a comma, then 12 alone because 2 < 2 fails, giving "3,7,12". A single
     * tag gives just that number, and an empty list gives an empty string. tagList must not be
     * null, since size() is called on it.
     */
    public Observable<MarkAnalysis> fetchMarkAnalysis(List<Integer> tagList, int type) {
        StringBuilder tags = new StringBuilder();
        for (int index = 0; index < tagList.size(); index++) {
            tags.append(tagList.get(index));
            if (index < tagList.size() - 1) {
                tags.append(",");
            }
        }
        // Built before any subscription, so later changes to tagList do not alter the request.
        final String url = Constants.itemListMarksUrl(tags.toString(),type);
        return Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, MarkAnalysis.class);
            }
        });
    }

    /**
     * Like the other URL-taking fetchers, it uses url exactly as given and calls getAsync only
     * when subscribed.
     */
    public Observable<HomeModuleBo> fetchHomeModule(final String url) {
        return Observable.create(new ObservableOnSubscribe<HomeModuleBo>() {
            @Override
            public void subscribe(ObservableEmitter<HomeModuleBo> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, HomeModuleBo.class);
            }
        });
    }


    public Observable<NewActivityCTABo> fetchActivityCta(final String url) {
        return Observable.create(new ObservableOnSubscribe<NewActivityCTABo>() {
            @Override
            public void subscribe(ObservableEmitter<NewActivityCTABo> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, NewActivityCTABo.class);
            }
        });
    }

    public Observable<HontZoneBo> fetchHotZone(final String url) {
        return Observable.create(new ObservableOnSubscribe<HontZoneBo>() {
            @Override
            public void subscribe(ObservableEmitter<HontZoneBo> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, HontZoneBo.class);
            }
        });
    }


    public Observable<BillingBo> fetchBilling(final String url) {
        return Observable.create(new ObservableOnSubscribe<BillingBo>() {
            @Override
            public void subscribe(ObservableEmitter<BillingBo> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, BillingBo.class);
            }
        });
    }

    /**
     * Passes String.class as the target type, so the emitted item is a String rather than a bean
     * object.
     */
    public Observable<String> fetchText(final String url) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, String.class);
            }
        });
    }

    public Observable<Vip2ShopTipBo> fetchVip2ShopTip(final String url) {
        return Observable.create(new ObservableOnSubscribe<Vip2ShopTipBo>() {

            @Override
            public void subscribe(ObservableEmitter<Vip2ShopTipBo> subscriber) {
                YJApiNetTools.getInstance().getAsync(url, subscriber, Vip2ShopTipBo.class);
            }
        });
    }


    /**
     * Takes no arguments; the URL is looked up each time this method is called, not at
     * subscription time.
     */
    public Observable<TodayHotStyleResponse> fetchTodayHotStyle() {
        // Goes through createObservable from BaseYJModel instead of YJApiNetTools, and takes its URL
        // from the item module's Constants, not the personalized Constants imported above.
        return createObservable(com.obleto.prirarix.item.comm.Constants.getTodayHotStyleUrl(), TodayHotStyleResponse.class);
    }

}
