/*
 * Wraps the three coupon HTTP calls as RxJava Observables. Each call builds its URL from
 * BaseYJConstants and has YJApiNetTools deliver the parsed response into the emitter. It then
 * applies RxThreadUtil's schedulers. fetchGoodsWithStayCoupon can zip the goods list with
 * fetchStayCoupon so that both coupon collections are copied into the goods data before one
 * combined result is emitted.
 */
package com.obleto.prirarix.personalized.view.livecoupon;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.RushCouponResponse;
import com.obleto.prirarix.personalized.bo.StayCouponResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

public class LiveModel extends BaseYJModel {
    public Observable<GoodsBo> fetchGoodsWithStayCoupon(int liveId, int type, int pageSize, boolean stayCouponType) {
        // The request is created only when the Observable is subscribed, because getAsync runs
        // inside subscribe.
        final String url = BaseYJConstants.liveItemListUrl(liveId, type, pageSize);
        ObservableOnSubscribe<GoodsBo> source = new ObservableOnSubscribe<GoodsBo>() {
            public void subscribe(ObservableEmitter<GoodsBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, GoodsBo.class);
            }
        };

        Observable<GoodsBo> goods = Observable.create(source).compose(RxThreadUtil.applySchedulers());
        // When stayCouponType is false, the coupon request is never created and the goods
        // Observable is returned unchanged.
        if(!stayCouponType) {
            return goods;
        } else {
            Observable<StayCouponResponse> stayCouponResponseObservable = this.fetchStayCoupon(liveId);
            // zip waits for one item from each source and pairs them. An error from the goods
            // request still fails the whole stream, while coupon errors have already been turned
            // into a response by fetchStayCoupon.
            Observable zip = Observable.zip(goods, stayCouponResponseObservable, new BiFunction<GoodsBo, StayCouponResponse, GoodsBo>() {
                public GoodsBo apply(GoodsBo goodsBo, StayCouponResponse stayCouponResponse) {
                    // If either side lacks data, for example the coupon fallback response built on
                    // error, the goods are passed through without coupon lists.
                    if (goodsBo != null && goodsBo.getData() != null && stayCouponResponse != null && stayCouponResponse.getData() != null) {
                        goodsBo.getData().setCommonCouponList(stayCouponResponse.getData().getCommonCouponList());
                        goodsBo.getData().setItemCouponMap(stayCouponResponse.getData().getItemCouponMap());
                        return goodsBo;
                    } else {
                        return goodsBo;
                    }
                }
            });
            // Schedulers are applied once more after zip, so the merge function and the subscriber
            // also run on the threads that RxThreadUtil chooses.
            return zip.compose(RxThreadUtil.applySchedulers());
        }
    }

    public Observable<StayCouponResponse> fetchStayCoupon(final int liveId) {
        final String url = BaseYJConstants.stayCouponInfoUrl(liveId);
        ObservableOnSubscribe<StayCouponResponse> source = new ObservableOnSubscribe<StayCouponResponse>() {
            public void subscribe(ObservableEmitter<StayCouponResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, StayCouponResponse.class);
            }
        };
        // onErrorReturn replaces the error with a single response whose error code is -1 and whose
        // data is not set, which the merge above treats as "no coupons".
        Observable<StayCouponResponse> responseObs = Observable.create(source).onErrorReturn(new Function<Throwable, StayCouponResponse>() {
            public StayCouponResponse apply(Throwable throwable) {
                // A failed request still answers, so the zipped goods survive; the error code
                // sends a direct subscriber to doNextError.
                StayCouponResponse response = new StayCouponResponse();
                response.setErrorCode(-1);
                return response;
            }
        });
        return responseObs.compose(RxThreadUtil.applySchedulers());
    }

    public Observable<RushCouponResponse> fetchRushCoupon(int liveId, int ruleId) {
        final String url = BaseYJConstants.rushCouponUrl(liveId, ruleId);
        ObservableOnSubscribe<RushCouponResponse> source = new ObservableOnSubscribe<RushCouponResponse>() {
            public void subscribe(ObservableEmitter<RushCouponResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, RushCouponResponse.class);
            }
        };
        // No error fallback here: a failed claim request reaches the subscriber's error path.
        Observable<RushCouponResponse> ob = Observable.create(source).compose(RxThreadUtil.applySchedulers());
        return ob;
    }
}
