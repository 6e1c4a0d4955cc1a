/*
 * MineModel wraps backend endpoints as cold RxJava Observables for the screen that consumes them.
 * Nearly every getter builds a URL and hands it to one of three factories: requestObservable,
 * requestObservableLazy or postObservable. Each factory calls YJApiNetTools with the subscriber's
 * emitter when the observable is subscribed, so the network layer decides when onNext, onError or
 * onComplete fire. Several getters attach DefaultErrorReturn, which turns a failure into a
 * placeholder bo carrying error code -6800 instead of an onError signal. getShopSummary also runs
 * ShopInfoAction on each result. The class holds no state, and every subscription calls the
 * network layer again.
 */
package com.prirarix.obleto.activity.main.model;

import android.app.Activity;
import android.content.Context;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.activity.main.ShopInfoAction;
import com.prirarix.obleto.bo.ActivateEntranceBo;
import com.prirarix.obleto.bo.CloseActivateEntranceBo;
import com.prirarix.obleto.bo.CoinCouponDot;
import com.prirarix.obleto.bo.CouponInfoBo;
import com.prirarix.obleto.bo.EntrancesListBo;
import com.prirarix.obleto.bo.IndexPageInfoForAppBo;
import com.prirarix.obleto.bo.MemberTypeBean;
import com.prirarix.obleto.bo.MineActivityServerBo;
import com.prirarix.obleto.bo.MineBannerBo;
import com.prirarix.obleto.bo.MineHotspotBo;
import com.prirarix.obleto.bo.MineRecommendBo;
import com.prirarix.obleto.bo.MineRecommendTabServerBo;
import com.prirarix.obleto.bo.MineShareSelectionBo;
import com.prirarix.obleto.bo.MineSkinServerBo;
import com.prirarix.obleto.bo.MineSpotDataBo;
import com.prirarix.obleto.bo.MineToolsServerBo;
import com.prirarix.obleto.bo.MoreSaleMoreAwardBannerBo;
import com.prirarix.obleto.bo.MyTeacherInfoBo;
import com.prirarix.obleto.bo.NewUserPagesRes;
import com.prirarix.obleto.bo.OrderTipsEntity;
import com.prirarix.obleto.bo.ShopRecommendInfoBo;
import com.prirarix.obleto.bo.VipCountBo;
import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.main.MineHeadlinesBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.entity.AfterSalesCountBo;
import com.obleto.prirarix.order.entity.OrderCommentTabBo;
import com.obleto.prirarix.order.entity.OrderCountBo;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CardEarningBo;
import com.obleto.prirarix.personalized.bo.CommonEntranceRes;
import com.obleto.prirarix.personalized.bo.CommunitySalesBo;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.bo.MineYieldRespV3;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.bo.RelegationTaskResp;
import com.obleto.prirarix.personalized.bo.RewardActivityV2Resp;
import com.obleto.prirarix.personalized.bo.SalesOfPackageBo;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo;
import com.obleto.prirarix.personalized.bo.UserConsumerCardInfoResp;
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.vipperson.bo.VipFreeShopperProfitBo;
import com.obleto.prirarix.vipperson.bo.VipMineOrderEntity;
import com.obleto.prirarix.vipperson.bo.VipNewShopInfoEntity;
import com.obleto.prirarix.vipperson.bo.VipNewUserInfoEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static factories and one nested error mapper, so callers never create an instance.
 */
public class MineModel {
    /**
     * No error fallback is attached here, so a failed request reaches the subscriber's onError and
     * ends the stream.
     */
    public static Observable<AccountBo> getAccountInfo() {
        return requestObservable(BaseYJConstants.appendAppCont(BaseYJConstants.userInfoUrl()), AccountBo.class);
    }

    public static Observable<VipMineOrderEntity> getVipMineOrders() {
        return requestObservable(URIConstants.getBuyerCenterOrderUrl(), VipMineOrderEntity.class);
    }

    /**
     * The id is baked into the URL when this method is called; subscribing later reuses that URL.
     */
    public static Observable<CoinCouponDot> getCoinCouponDotById(final long id) {
        return requestObservable(URIConstants.getCouponRedPotStatusUrl(id), CoinCouponDot.class);
    }

    /**
     * Because of onErrorReturn, subscribers always get onNext, even when the request fails. On
     * failure it is an empty YjMapBo with error code -6800, so downstream code must check the code
     * rather than rely on onError.
     */
    public static Observable<YjMapBo> getYjMapInfo() {
        return requestObservable(URIConstants.getCoinTotalAmountUrl(), YjMapBo.class)
                .onErrorReturn(new DefaultErrorReturn<>(YjMapBo.class));
    }

    public static Observable<CoinCouponDot> getCoinCouponDotByCode(final String sourceCode) {
        return requestObservable(URIConstants.getFullCouponRedDotUrl(sourceCode), CoinCouponDot.class)
                .onErrorReturn(new DefaultErrorReturn<>(CoinCouponDot.class));
    }

    public static Observable<CouponInfoBo> getCouponInfo() {
        return requestObservable(URIConstants.getMyCenterCouponUrl(), CouponInfoBo.class)
                .onErrorReturn(new DefaultErrorReturn<>(CouponInfoBo.class));
    }

    public static Observable<VipNewUserInfoEntity> getVipNewUserInfo() {
        return requestObservable(BaseYJConstants.currentConsumerUrl(), VipNewUserInfoEntity.class);
    }

    public static Observable<VipCountBo> getVipCount() {
        return requestObservable(BaseYJConstants.footPrintCountUrl(), VipCountBo.class)
                .onErrorReturn(new DefaultErrorReturn<>(VipCountBo.class));
    }

    public static Observable<VipFreeShopperProfitBo> getVipFreeShopperProfit() {
        return requestObservable(URIConstants.getFreeShoperProfitUrl(), VipFreeShopperProfitBo.class);
    }

    public static Observable<MineSkinServerBo> getMineSkin() {
        return requestObservable(URIConstants.getActivitySkinUrl(), MineSkinServerBo.class);
    }

    /**
     * The marks string and the constant 9 are both passed to itemListMarksUrl. A failure yields a
     * placeholder MarkAnalysis, which only compiles because MarkAnalysis extends BaseYJBo.
     */
    public static Observable<MarkAnalysis> getMarkAnalysis(final String marks) {
        return requestObservable(BaseYJConstants.itemListMarksUrl(marks, 9), MarkAnalysis.class)
                .onErrorReturn(new DefaultErrorReturn<>(MarkAnalysis.class));
    }

    /**
     * Returns the same type as getYjMapInfo and getYjMapList but from a different endpoint, so the
     * three results are not interchangeable even though they share a class.
     */
    public static Observable<YjMapBo> getYjMapData() {
        return requestObservable(URIConstants.getMemberInfoUrl(), YjMapBo.class).onErrorReturn(new DefaultErrorReturn<>(YjMapBo.class));
    }

    public static Observable<CardEarningBo> getCardEarning() {
        return requestObservable(BaseYJConstants.settInfoUrl(), CardEarningBo.class).onErrorReturn(new DefaultErrorReturn<>(CardEarningBo.class));
    }

    public static Observable<MyTeacherInfoBo.ServerBo> getMyTeacherInfo() {
        return requestObservable(URIConstants.getShowBarCheckUrl(), MyTeacherInfoBo.ServerBo.class);
    }

    /**
     * salesTagNew is forwarded to the URL builder unchanged, and there is no error fallback.
     */
    public static Observable<OrderCountBo> getOrderCount(int salesTagNew) {
        return requestObservable(URIConstants.getOrderCountUrl(salesTagNew), OrderCountBo.class);
    }

    public static Observable<OrderTipsEntity> getOrderTips() {
        return requestObservable(URIConstants.getOrderTipsUrl(), OrderTipsEntity.class);
    }

    public static Observable<ShopAccountBo> getShopAccount() {
        return requestObservable(BaseYJConstants.shopAccountUrl(), ShopAccountBo.class)
                .onErrorReturn(new DefaultErrorReturn<>(ShopAccountBo.class));
    }

    /**
     * The context is cast to Activity when this method is called, not when it is subscribed, so
     * passing a non-Activity context throws ClassCastException immediately. ShopInfoAction runs on
     * every emitted bean before the subscriber sees it, and an exception thrown inside it becomes
     * onError.
     */
    public static Observable<ShopSummaryBo.ServerBean> getShopSummary(Context context, final boolean forceUpdate) {
        return requestObservable(BaseYJConstants.shopInfoUrl(), ShopSummaryBo.ServerBean.class)
                .doOnNext(new ShopInfoAction((Activity) context, forceUpdate));
    }

    public static Observable<MemberTypeBean> getMemberType() {
        return requestObservable(URIConstants.getMemberTypeUrl(), MemberTypeBean.class);
    }

    public static Observable<MineYieldRespV3> getMineYield(int state) {
        return requestObservable(URIConstants.getMonthMoneyStatisticUrl(state), MineYieldRespV3.class);
    }

    public static Observable<UserConsumerCardInfoResp> getUserConsumerCardInfo() {
        return requestObservable(URIConstants.getMyCardInfoUrl(), UserConsumerCardInfoResp.class);
    }

    public static Observable<MineActivityServerBo> getMineActivities() {
        return requestObservable(URIConstants.getMyResourcebitDataUrl(), MineActivityServerBo.class);
    }

    /**
     * The notForce flag and the coordinates are fixed in the URL at call time. To refresh the
     * location, call this method again rather than resubscribing.
     */
    public static Observable<MineToolsServerBo> getMineTools(boolean notForce, double lat, double lng) {
        return requestObservable(URIConstants.getMyToolAndServiceUrl(notForce, lat, lng), MineToolsServerBo.class);
    }

    public static Observable<MineSpotDataBo> getMineSpotData() {
        return requestObservable(URIConstants.getMySpotDataUrl(), MineSpotDataBo.class);
    }

    public static Observable<MineRecommendTabServerBo> getMineRecommendTabs() {
        return requestObservable(URIConstants.getRecommendTabUrl(), MineRecommendTabServerBo.class);
    }

    public static Observable<BaseYJBo> getMineBaseInfo() {
        return requestObservable(URIConstants.getPerformanceNotHintUrl(), BaseYJBo.class);
    }

    public static Observable<NewUserPagesRes> getNewUserPages() {
        return requestObservable(URIConstants.getUserPageSwitchUrl(), NewUserPagesRes.class);
    }

    /**
     * Builds its Observable inline with the same pattern as requestObservable. The URL is computed
     * once here, when the method is called.
     */
    public static Observable<ShowSwitchButtonBo> getShowSwitchButton() {
        final String url = BaseYJConstants.appendAppCont(Constants.getCheckShowSwitchButtonUrl());
        return Observable.create(new ObservableOnSubscribe<ShowSwitchButtonBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShowSwitchButtonBo> emitter) {
                // Each subscription calls getAsync again with the same captured URL.
                YJApiNetTools.getInstance().getAsync(url, emitter, ShowSwitchButtonBo.class);
            }
        });
    }

    public static Observable<OrderCommentTabBo> getOrderCommentTabs(String memberId) {
        return requestObservable(BaseYJConstants.waitCommentCountUrl(memberId), OrderCommentTabBo.class);
    }

    /**
     * Failures are mapped to a placeholder bo, so this stream never reports onError for request
     * failures.
     */
    public static Observable<CloseActivateEntranceBo> getCloseActivateEntrance() {
        return requestObservable(URIConstants.getPromoteUpgradeEntranceUrl(), CloseActivateEntranceBo.class).
                onErrorReturn(new DefaultErrorReturn<>(CloseActivateEntranceBo.class));
    }

    /**
     * The URL is built at subscribe time from the captured page values. A resubscribed or retried
     * observable therefore recomputes it, picking up anything the URL builder reads at that
     * moment.
     */
    public static Observable<MineRecommendBo> getMineRecommend(final int currentPage, final int pageSize) {
        return requestObservableLazy(new Function0<String>() {
            @Override
            public String invoke() {
                return BaseYJConstants.recommendFacadeUrl(currentPage, pageSize);
            }
        }, MineRecommendBo.class);
    }

    public static Observable<BaseYJBo> getMineCommonInfo() {
        return requestObservable(URIConstants.getCouponClickUrl(), BaseYJBo.class).onErrorReturn(new DefaultErrorReturn<>(BaseYJBo.class));
    }

    public static Observable<RelegationTaskResp> getRelegationTask() {
        return requestObservable(URIConstants.getRelegationTaskInfoUrl(), RelegationTaskResp.class);
    }

    /**
     * Each list is serialized to a JSON string and sent as one form field. For example, [1, 2]
     * becomes the value "[1,2]" under commonlyUsedToolList.
     */
    public static Observable<BaseYJBo> saveMineTools(List<Integer> commonlyUsedToolList, List<Integer> myServiceList) {
        // The initial capacity of 2 matches the two fields put below.
        Map<String, String> params = new HashMap<>(2);
        params.put("commonlyUsedToolList", GsonUtils.toJson(commonlyUsedToolList));
        params.put("myServiceList", GsonUtils.toJson(myServiceList));
        return postObservable(URIConstants.saveMyToolAndServiceUrl(), params, BaseYJBo.class);
    }

    public static Observable<RewardActivityV2Resp> getRewardActivityV2() {
        return requestObservable(URIConstants.getRewardActivityUrl(), RewardActivityV2Resp.class);
    }

    public static Observable<BaseDataBo> getBaseData() {
        return requestObservable(BaseYJConstants.favoriteInfoUrl(), BaseDataBo.class)
                .onErrorReturn(new DefaultErrorReturn<>(BaseDataBo.class));
    }

    public static Observable<CommonEntranceRes> getCommonEntrance() {
        return requestObservable(URIConstants.getActivityCommonEntranceUrl(), CommonEntranceRes.class);
    }

    public static Observable<CommunitySalesBo> getCommunitySales() {
        return requestObservable(BaseYJConstants.competeForPostSalesUrl(), CommunitySalesBo.class);
    }

    /**
     * Issues a POST through postMapAsync on each subscription. The same params map instance is
     * handed over every time, so callers should not change it after this call.
     */
    public static <T> Observable<T> postObservable(final String url, final Map<String, String> params,
                                                   final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<T> emitter) {
                // The network layer owns the emitter from here and is responsible for signalling
                // its result and completion.
                YJApiNetTools.getInstance().postMapAsync(url, params, emitter, clazz);
            }
        });
    }

    // The url is resolved only when the observable is subscribed
    public static <T> Observable<T> requestObservableLazy(final Function0<String> urlGetter, final Class<T> clazz) {
        // urlGetter runs on the subscribing thread for every subscription. If it throws,
        // Observable.create routes the exception to onError instead of crashing the caller.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<T> emitter) {
                YJApiNetTools.getInstance().getAsync(urlGetter.invoke(), emitter, clazz);
            }
        });
    }

    /**
     * The URL is fixed when this method is called; only the network call is deferred until
     * subscription.
     */
    public static <T> Observable<T> requestObservable(final String url, final Class<T> clazz) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<T> emitter) {
                // Nothing here reacts to disposal, so cancelling in-flight work is left to
                // getAsync and the emitter.
                YJApiNetTools.getInstance().getAsync(url, emitter, clazz);
            }
        });
    }

    /**
     * giftPopupUrl is called with the constant 4, and errors are not mapped.
     */
    public static Observable<WeworkResPuInBo> getWeworkInfo() {
        return requestObservable(BaseYJConstants.giftPopupUrl(4),
                WeworkResPuInBo.class);
    }

    /**
     * The int notForce is forwarded to the URL builder as given.
     */
    public static Observable<MineHotspotBo> getMineHotspot(int notForce) {
        return requestObservable(URIConstants.getHotspotListUrl(notForce), MineHotspotBo.class);
    }

    public static Observable<IndexPageInfoForAppBo> getIndexPageInfo() {
        return requestObservable(URIConstants.getIndexPageInfoUrl(), IndexPageInfoForAppBo.class);
    }

    public static Observable<OfficialRecruitBo> getOfficialRecruit() {
        return requestObservable(URIConstants.getOfficialRecruitUrl(), OfficialRecruitBo.class);
    }

    public static Observable<EntrancesListBo> getEntrancesList() {
        // A failure emits a placeholder EntrancesListBo, keeping combined streams alive.
        return requestObservable(URIConstants.getMemberAndChickenEntranceUrl(), EntrancesListBo.class)
                .onErrorReturn(new DefaultErrorReturn<>(EntrancesListBo.class));
    }

    public static Observable<MoreSaleMoreAwardBannerBo> getMoreSaleBanner() {
        return requestObservable(URIConstants.getRewardProgressListUrl(),
                MoreSaleMoreAwardBannerBo.class);
    }

    public static Observable<MineBannerBo> getMineBanner() {
        return requestObservable(URIConstants.getAppBannerUrl(), MineBannerBo.class);
    }

    public static Observable<ShopRecommendInfoBo> getShopRecommendInfo() {
        // Failures turn into a placeholder ShopRecommendInfoBo with error code -6800.
        return requestObservable(BaseYJConstants.visitorCountUrl(), ShopRecommendInfoBo.class)
                .onErrorReturn(new DefaultErrorReturn<>(ShopRecommendInfoBo.class));
    }

    public static Observable<ActivateEntranceBo> getActivateEntrance() {
        return requestObservable(URIConstants.getPersonalDataActivateEntranceUrl(),
                ActivateEntranceBo.class).onErrorReturn(new DefaultErrorReturn<>(ActivateEntranceBo.class));
    }

    public static Observable<EarnestManageBo> getEarnestManage() {
        // The URL comes from the order module's Constants class, referenced by its full name to
        // avoid a clash with the imported user Constants.
        return requestObservable(com.obleto.prirarix.order.comm.Constants.getPreSaleOrderCountUrl(), EarnestManageBo.class);
    }

    public static Observable<YjMapBo> getYjMapList() {
        return requestObservable(URIConstants.getExistRecruitPopoutUrl(), YjMapBo.class);
    }

    public static Observable<SalesOfPackageBo> getSalesOfPackage() {
        return requestObservable(BaseYJConstants.salesOfPackageUrl(), SalesOfPackageBo.class);
    }

    public static Observable<MineHeadlinesBo> getMineHeadlines() {
        // Uses the lazy factory, so getHeadLineMyHomeUrl is read again at each subscription rather
        // than once here.
        return requestObservableLazy(new Function0<String>() {
            @Override
            public String invoke() {
                return URIConstants.getHeadLineMyHomeUrl();
            }
        }, MineHeadlinesBo.class);
    }

    /**
     * page and size are placed into the URL at call time; each page needs its own call.
     */
    public static Observable<MineShareSelectionBo> getMineShareSelection(int page, int size) {
        return requestObservable(URIConstants.getAiItemsUrl(page, size), MineShareSelectionBo.class);
    }

    public static Observable<AfterSalesCountBo> getAfterSalesCount() {
        return requestObservable(URIConstants.getRefundIngCountUrl(), AfterSalesCountBo.class);
    }

    public static Observable<VipNewShopInfoEntity> getVipNewShopInfo(final String shopId) {
        return requestObservable(BaseYJConstants.vipShopInfoUrl(shopId), VipNewShopInfoEntity.class);
    }

    // On error, emits a fresh bo of the given type flagged with a local error code
    public static class DefaultErrorReturn<T extends BaseYJBo> implements Function<Throwable, T> {
        /**
         * The concrete bo class instantiated by reflection when an error is mapped.
         */
        public final Class<T> boType;

        /**
         * boType must have a public no-argument constructor for apply to produce a value.
         */
        public DefaultErrorReturn(Class<T> boType) {
            this.boType = boType;
        }

        /**
         * Called by onErrorReturn with the upstream failure; whatever it returns is emitted in
         * place of the error, and the stream then completes.
         */
        @Override
        public T apply(Throwable throwable) {
            // The failure is logged first, so the cause is recorded even though the subscriber
            // never sees it.
            YjLog.appInfoLog("MineModel", throwable);
            try {
                // getConstructor finds only public constructors. A missing one, or a constructor
                // that throws, is swallowed by the catch below.
                T boInstance = boType.getConstructor().newInstance();
                // Gives the fallback a fixed error code, so subscribers can tell it apart by
                // checking the code.
                boInstance.setErrorCode(-6800);
                return boInstance;
            } catch (Exception ignored) { }
            // Reached only when reflection fails. RxJava 3 treats a null from onErrorReturn as a
            // NullPointerException and delivers that to onError instead of the original error.
            return null;
        }
    }
}
