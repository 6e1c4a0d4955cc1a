/*
 * Wraps the main screen's network requests as RxJava Observables, each typed to the response class
 * it expects. Every getter builds its URL when called but starts the request only when the
 * Observable is subscribed, by handing the emitter and response class to the YJApiNetTools
 * singleton. A second subscription therefore starts a second request against the same URL. Getters
 * taking cacheTime use the cached call and the others make a plain asynchronous GET, while
 * sendRequestWithCode chooses among POST, cached GET and plain GET for the base model.
 */
package com.prirarix.obleto.activity.main.model;

import com.prirarix.obleto.bo.FirstOrderInfoBo;
import com.prirarix.obleto.bo.ForRewardBo;
import com.prirarix.obleto.bo.SystemPopResponse;
import com.prirarix.obleto.bo.VipCountBo;
import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.BrandZoneBubble;
import com.obleto.prirarix.personalized.bo.GraySchemeBo;
import com.obleto.prirarix.personalized.bo.IdentityInfoEntity;
import com.obleto.prirarix.personalized.bo.LatestMessageBo;
import com.obleto.prirarix.personalized.bo.RenewalTicketBo;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.vipperson.bo.VipFreeShopperPopWindowBo;
import com.obleto.prirarix.personalized.bo.UserBackRewardResponse;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

public class MainModel extends BaseYJModel{

    public MainModel() {
    }

    @Override
    public <V> void sendRequestWithCode(String uri, Map<String, String> params, Class<V> cls, ObservableEmitter<? super V> observable, int cacheTime) {
        // Any non-null params, even an empty map, make this a POST and cacheTime is ignored; only
        // a null map reaches the GET branches.
        if (params != null) {
            YJApiNetTools.getInstance().postMapAsync(uri, params, observable, cls);
        } else {
            // A positive cacheTime allows a cached GET. Zero or a negative value goes straight to
            // the network call; for example, cacheTime -1 takes getAsync.
            if (cacheTime > 0) {
                YJApiNetTools.getInstance().getWithCache(uri, cacheTime, observable, cls);
            } else {
                YJApiNetTools.getInstance().getAsync(uri, observable, cls);
            }
        }
    }

    public Observable<ForRewardBo> getForRewardInfo() {
        // The URL is resolved here, at call time, so an Observable kept and resubscribed later
        // reuses this same URL.
        final String url = URIConstants.getRewardAddressPopupUrl();
        return Observable.create(new ObservableOnSubscribe<ForRewardBo>() {
            @Override
            public void subscribe(ObservableEmitter<ForRewardBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ForRewardBo.class);
            }
        });
    }

    public Observable<BrandZoneBubble> getBrandZoneBubble() {
        final String url = URIConstants.getBrandZoneBubbleUrl();
        return Observable.create(new ObservableOnSubscribe<BrandZoneBubble>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BrandZoneBubble> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, BrandZoneBubble.class);
            }
        });
    }

    public Observable<VipFreeShopperPopWindowBo> getFreeShopperPopWindow() {
        // Uses the base model's createObservable helper rather than an inline
        // ObservableOnSubscribe like the other getters.
        return createObservable(URIConstants.getFreeShopperPopWindowUrl(), VipFreeShopperPopWindowBo.class);
    }

    public Observable<UserBackRewardResponse> getUserBackReward() {
        return createObservable(URIConstants.getUserBackRewardUrl(), UserBackRewardResponse.class);
    }

    public Observable<BaseDataBo> getBaseData(int cacheTime) {
        final String url = URIConstants.getCartItemCountUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                // The third argument is true exactly when cacheTime is 0, so getBaseData(0) and
                // getBaseData(60) pass different flags as well as different times. The same
                // pattern repeats in the other cacheTime getters.
                YJApiNetTools.getInstance().getCachedAsync(url, cacheTime, cacheTime==0, emitter, BaseDataBo.class);
            }
        });
    }



    public Observable<FirstOrderInfoBo> getFirstOrderInfo(int cacheTime, String sa_shopId) {
        // The shop id is built into the URL before subscription, so requests for different shops
        // go to different URLs.
        final String url = URIConstants.getFirstOrderInfoUrl(sa_shopId);
        return Observable.create(new ObservableOnSubscribe<FirstOrderInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<FirstOrderInfoBo> emitter) {
                YJApiNetTools.getInstance().getCachedAsync(url, cacheTime, cacheTime==0, emitter, FirstOrderInfoBo.class);
            }
        });
    }

    public Observable<GraySchemeBo> getGraySchemeInfo() {
        final String url = URIConstants.getIndexPageTypeUrl();
        return Observable.create(new ObservableOnSubscribe<GraySchemeBo>() {
            @Override
            public void subscribe(ObservableEmitter<GraySchemeBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,  emitter, GraySchemeBo.class);
            }
        });
    }

    public Observable<LatestMessageBo> getLatestMessage(int cacheTime) {
        final String url = BaseYJConstants.textMessageCountUrl();
        return Observable.create(new ObservableOnSubscribe<LatestMessageBo>() {
            @Override
            public void subscribe(ObservableEmitter<LatestMessageBo> emitter)  {
                YJApiNetTools.getInstance().getCachedAsync(url, cacheTime, cacheTime==0, emitter, LatestMessageBo.class);
            }
        });
    }

    //系统弹窗
    public Observable<SystemPopResponse> getSystemPop(final int type) {
        // The pop-up list type becomes part of the URL, so each type needs its own call to this
        // method.
        final String url = URIConstants.getPopupSequenceListUrl(type);
        return Observable.create(new ObservableOnSubscribe<SystemPopResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SystemPopResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,  emitter, SystemPopResponse.class);
            }
        });
    }

    public Observable<VipCountBo> getVipCount(int cacheTime) {
        final String url = BaseYJConstants.vipCountUrl();
        return Observable.create(new ObservableOnSubscribe<VipCountBo>() {
            @Override
            public void subscribe(ObservableEmitter<VipCountBo> emitter) {
                YJApiNetTools.getInstance().getCachedAsync(url, cacheTime, cacheTime==0, emitter, VipCountBo.class);
            }
        });
    }

    public Observable<Vip2ShopSwitchBo> getVip2ShopSwitch() {
        final String url = BaseYJConstants.vipToShopSwitchUrl();
        return Observable.create(new ObservableOnSubscribe<Vip2ShopSwitchBo>() {
            @Override
            public void subscribe(ObservableEmitter<Vip2ShopSwitchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, Vip2ShopSwitchBo.class);
            }
        });
    }

    public Observable<IdentityInfoEntity> getIdentityInfo(){
        final String url = URIConstants.getIdentifierChangeInfoUrl();
        return Observable.create(new ObservableOnSubscribe<IdentityInfoEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<IdentityInfoEntity> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, IdentityInfoEntity.class);
            }
        });
    }

    public Observable<RenewalTicketBo> getRenewalTicket(int cacheTime) {
        final String url = URIConstants.getRenewalTicketUrl();
        return Observable.create(new ObservableOnSubscribe<RenewalTicketBo>() {
                @Override
                public void subscribe(ObservableEmitter<RenewalTicketBo> emitter) {
                    YJApiNetTools.getInstance().getCachedAsync(url, cacheTime, cacheTime == 0, emitter, RenewalTicketBo.class);
                }
            });
    }

}
