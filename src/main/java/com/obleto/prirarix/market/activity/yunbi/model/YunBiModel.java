/*
 * Wraps each backend call for the coin screens in a cold RxJava Observable. A method builds its
 * URL from its arguments through Constants or BaseYJConstants, and the subscribe callback hands
 * that URL, the emitter and a reply class to the shared YJApiNetTools instance. Nothing reaches
 * the network until a caller subscribes, and each new subscription repeats the request. No
 * scheduler is applied here, so the callback runs on whatever thread subscribes. requestRecommend
 * alone builds its URL inside the callback, requestCashBalance posts a map instead of calling
 * getAsync, and requestMarkAnalysis alone turns failures into an ordinary item.
 */
package com.obleto.prirarix.market.activity.yunbi.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.BalanceYunBiIdBo;
import com.obleto.prirarix.market.entitys.CoinAndFullCouponRsp;
import com.obleto.prirarix.market.entitys.MergeCoinResponse;
import com.obleto.prirarix.market.entitys.NewYunBiResponse;
import com.obleto.prirarix.market.entitys.YunBiConsumptionDetailInfoResponse;
import com.obleto.prirarix.market.entitys.YunBiDetailResponse;
import com.obleto.prirarix.market.entitys.YunBiDetailTabsResponse;
import com.obleto.prirarix.market.entitys.YunBiMergeResponse;
import com.obleto.prirarix.market.entitys.YunBiOrCouponExpiredBo;
import com.obleto.prirarix.market.entitys.YunBiShareBo;
import com.obleto.prirarix.market.entitys.YunBiShareCheckBo;
import com.obleto.prirarix.market.entitys.YunBiTabsResponse;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.RecommendBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.YunBiCoinConfigBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class YunBiModel extends BaseYJModel {

    /**
     * The URL is fixed from couponId and type when this method runs, so resubscribing repeats the
     * same request. The reply type asked for is only the generic BaseYJBo.
     */
    public Observable<BaseYJBo> requestYunBiBase(final long couponId, final int type) {
        final String url = Constants.couponShareDateUrl(couponId, type);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * Asks coinInfoUrl for the fixed "COIN" kind. Anything thrown from subscribe is routed by
     * Observable.create to the subscriber as onError rather than escaping.
     */
    public Observable<BaseYJBo> requestCoinInfo() {
        final String url = Constants.coinInfoUrl("COIN");
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }



    /**
     * Takes no arguments, so every call targets the same config URL.
     */
    public Observable<YunBiCoinConfigBo> requestCoinConfig() {
        final String url = Constants.coinConfigUrl();
        return Observable.create(new ObservableOnSubscribe<YunBiCoinConfigBo>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiCoinConfigBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, YunBiCoinConfigBo.class);
            }
        });
    }

    /**
     * pageNum, pageSize, startTime and timeType go unchecked into assetsListUrl. Loading another
     * page needs a new call and a new Observable, since an existing one keeps its URL.
     */
    public Observable<YunBiDetailResponse> requestYunBiDetail(final int pageNum, final int pageSize, final String startTime, final int timeType) {
        final String url = Constants.assetsListUrl(pageNum, pageSize, startTime, timeType);
        return Observable.create(new ObservableOnSubscribe<YunBiDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiDetailResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, YunBiDetailResponse.class);
            }
        });
    }

    /**
     * tabType only picks the URL from assetsTabsUrl. The tab list comes back in its own response
     * type, apart from requestYunBiDetail's rows.
     */
    public Observable<YunBiDetailTabsResponse> requestYunBiDetailTabs(final int tabType) {
        final String url = Constants.assetsTabsUrl(tabType);
        return Observable.create(new ObservableOnSubscribe<YunBiDetailTabsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiDetailTabsResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, YunBiDetailTabsResponse.class);
            }
        });
    }

    /**
     * money is a double here, while requestCoinAndFullCoupon takes a long. limitPrice is forwarded
     * to generateCoinUrl without any check.
     */
    public Observable<BalanceYunBiIdBo> requestBalanceYunBiId(final double money, final int usedForType, final String limitPrice) {
        final String url = Constants.generateCoinUrl(money, usedForType, limitPrice);
        return Observable.create(new ObservableOnSubscribe<BalanceYunBiIdBo>() {
            @Override
            public void subscribe(ObservableEmitter<BalanceYunBiIdBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BalanceYunBiIdBo.class);
            }
        });
    }

    /**
     * The amount is a whole long, so a fractional value must be converted by the caller before
     * this call.
     */
    public Observable<CoinAndFullCouponRsp> requestCoinAndFullCoupon(final long money, final int usedForType) {
        final String url = Constants.appletSeqCouponInfoUrl(money, usedForType);
        return Observable.create(new ObservableOnSubscribe<CoinAndFullCouponRsp>() {
            @Override
            public void subscribe(ObservableEmitter<CoinAndFullCouponRsp> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CoinAndFullCouponRsp.class);

            }
        });
    }

    public Observable<RecommendBo> requestRecommend(final int requestType) {
        return Observable.create(new ObservableOnSubscribe<RecommendBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RecommendBo> emitter) {
                // Built inside the callback, so each subscription rebuilds the URL. The first
                // argument is always 0.
                String url = BaseYJConstants.recommendFacadeUrl(0, requestType);
                YJApiNetTools.getInstance().getAsync(url, emitter, RecommendBo.class);
            }
        });
    }

    /**
     * Uses getStringAsync, so subscribers receive the raw response text and do any parsing
     * themselves.
     */
    public Observable<String> requestYunBiRule() {
        final String url = Constants.coinHelpUrl();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        });
    }

    /**
     * No parameters, so every call targets the same URL and the reply is typed as
     * ShareMemberResponse.
     */
    public Observable<ShareMemberResponse> requestShareMember() {
        final String url = Constants.shareMemberListUrl();
        return Observable.create(new ObservableOnSubscribe<ShareMemberResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ShareMemberResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,ShareMemberResponse.class);
            }
        });
    }

    /**
     * useDb is only forwarded to coinTabsUrl; its effect is decided by that builder.
     */
    public Observable<YunBiTabsResponse> requestYunBiTabs(final boolean useDb){
        final String url = Constants.coinTabsUrl(useDb);
        return Observable.create(new ObservableOnSubscribe<YunBiTabsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiTabsResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,YunBiTabsResponse.class);
            }
        });
    }

    /**
     * Like requestYunBiRule, this yields the raw string rather than a parsed object.
     */
    public Observable<String> getShareCloud() {
        final String url = Constants.shareCloudUrl();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        });
    }

    /**
     * The URL comes from hasMergeCoinUrl, and the reply is handed back as an unparsed string.
     */
    public Observable<String> requestYunBiNotice(){
        final String url = Constants.hasMergeCoinUrl();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        });
    }


    /**
     * Only subsidyId is final. startTime and endTime are read before the anonymous class exists,
     * so all three are fixed into the URL at call time.
     */
    public Observable<YunBiConsumptionDetailInfoResponse>  requestConsumptionDetail(final long subsidyId,long startTime,long endTime){
        final String url = Constants.coinDetailUrl(subsidyId,startTime,endTime);
        return Observable.create(new ObservableOnSubscribe<YunBiConsumptionDetailInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiConsumptionDetailInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,YunBiConsumptionDetailInfoResponse.class);
            }
        });
    }

    public Observable<MarkAnalysis>  requestMarkAnalysis(String orderId){
        // orderId is passed with a fixed 9 as the second argument to itemListMarksUrl.
        final String url = BaseYJConstants.itemListMarksUrl(orderId, 9);
        return Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<MarkAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, MarkAnalysis.class);
            }
        }).onErrorReturn(new Function<Throwable, MarkAnalysis>() {
            // On failure, emit a result marked with an error code instead of an error.
            @Override
            public MarkAnalysis apply(Throwable throwable) throws Throwable {
                MarkAnalysis markAnalysis = new MarkAnalysis();
                // The throwable is discarded, and subscribers never see onError from this stream.
                // They can tell this fallback from a real reply only by checking for -6800.
                markAnalysis.setErrorCode(-6800);
                return markAnalysis;
            }
        });
    }

    public Observable<YunBiMergeResponse> requestYunBiMerge(final int flag){
        // flag goes unchanged into mergeCoinListUrl, and the reply is typed as YunBiMergeResponse.
        final String url = Constants.mergeCoinListUrl(flag);
        return Observable.create(new ObservableOnSubscribe<YunBiMergeResponse>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiMergeResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, YunBiMergeResponse.class);
            }
        });
    }

    public Observable<YunBiOrCouponExpiredBo> requestExpiredYunBiOrCoupon(){
        // Fixed URL from expiringCouponUrl, so repeated calls all issue the same request.
        final String url = Constants.expiringCouponUrl();
        return Observable.create(new ObservableOnSubscribe<YunBiOrCouponExpiredBo>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiOrCouponExpiredBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, YunBiOrCouponExpiredBo.class);
            }
        });
    }

    public Observable<NewYunBiResponse> requestNewYunBi(final int type, final int tabType){
        // type and tabType together choose the list. Switching tab needs a new call, because this
        // Observable's URL is frozen when it is created.
        final String url =  Constants.coinListUrl(type,tabType);
        return Observable.create(new ObservableOnSubscribe<NewYunBiResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NewYunBiResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, NewYunBiResponse.class);
            }
        });
    }

    /**
     * This check and requestYunBiShare are separate Observables, and nothing here orders them. A
     * caller that should validate before sharing must chain the two itself.
     */
    public Observable<YunBiShareCheckBo> requestYunBiShareCheck(final long subsidyId, final int bizType){
        final String url =  Constants.couponTimeValidateUrl(subsidyId,bizType);
        return Observable.create(new ObservableOnSubscribe<YunBiShareCheckBo>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiShareCheckBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, YunBiShareCheckBo.class);
            }
        });
    }

    public Observable<YunBiShareBo> requestYunBiShare(final long subsidyId, final String shareTypes, final String comeFrom, final String orderId,final int bussinessType){
        // All five arguments go into shareCoinUrl as given. Null or blank strings are not checked
        // here and reach the builder unchanged.
        final String url =  Constants.shareCoinUrl(subsidyId,shareTypes,comeFrom,orderId,bussinessType);
        return Observable.create(new ObservableOnSubscribe<YunBiShareBo>() {
            @Override
            public void subscribe(ObservableEmitter<YunBiShareBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, YunBiShareBo.class);
            }
        });
    }

    public Observable<MergeCoinResponse> requestMergeCoin(final int type, final String shopIds, final String orderId){
        // shopIds is a single String, so several shops must be joined by the caller in the form
        // mergeCoinUrl expects.
        final String url =  Constants.mergeCoinUrl(type,shopIds,orderId);
        return Observable.create(new ObservableOnSubscribe<MergeCoinResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MergeCoinResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, MergeCoinResponse.class);
            }
        });
    }

    public Observable<CashBalanceInfo> requestCashBalance(){
        // The summary is read when this method runs, not at subscription. A null ShopSummaryBo
        // therefore throws here, outside the Observable, instead of arriving as onError.
        ShopSummaryBo bo = BoHelp.getInstance().getShopSummaryBo();
        final Map<String,String> params  = new HashMap<>();
        // The id is turned into text for the string map. The map is captured by the callback, so
        // every resubscription posts the same userId.
        params.put("userId", "" + bo.getUserId());
        final String url = BaseYJConstants.shopAccountUrl();
        return Observable.create(new ObservableOnSubscribe<CashBalanceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CashBalanceInfo> emitter) {
                // Sends params through postMapAsync instead of encoding them in the URL as the
                // other methods do.
                YJApiNetTools.getInstance().postMapAsync(url,params,emitter, CashBalanceInfo.class);
            }
        });
    }

}
