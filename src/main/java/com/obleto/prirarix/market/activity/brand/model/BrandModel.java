/*
 * Builds cold RxJava observables for the brand counter screens. Each public method first turns its
 * arguments into a URL through Constants, in some cases also passing it through
 * BaseYJConstants.appendAppCont. It then returns an Observable whose subscription hands the
 * emitter and the target class to YJApiNetTools.getAsync. The URL is fixed when the method is
 * called, but the network call runs again on every subscription, on whatever scheduler the caller
 * picks, since none is set here. sendRequest is the base-model hook that picks GET or POST
 * depending on whether parameters were given.
 */
package com.obleto.prirarix.market.activity.brand.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.BrandAllShopBo;
import com.obleto.prirarix.market.entitys.BrandCounterBo;
import com.obleto.prirarix.market.entitys.BrandSellBo;
import com.obleto.prirarix.market.entitys.BrandShareBo;
import com.obleto.prirarix.market.entitys.BrandUnOpenListRsp;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.market.entitys.CounterAuthBo;
import com.obleto.prirarix.market.entitys.CounterConfigBo;
import com.obleto.prirarix.market.entitys.HotBrandListBo;
import com.obleto.prirarix.market.entitys.MyBrandListBo;
import com.obleto.prirarix.personalized.bo.CheckCounterRecordBo;
import com.obleto.prirarix.personalized.bo.DiscoverUnreadCountBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

public class BrandModel extends BaseYJModel {

    /**
     * A null param means a plain GET of url, while any map, even an empty one, sends a POST with
     * those values; in both cases the emitter and class are passed on so the reply is parsed into
     * V.
     */
    @Override
    public <V> void sendRequest(String url, Map<String, String> param, final Class<V> className, ObservableEmitter<? super V> emitter) {
        if(param == null){
            YJApiNetTools.getInstance().getAsync(url, emitter, className);
        }else {
            YJApiNetTools.getInstance().postMapAsync(url, param, emitter, className);
        }
    }

    /**
     * 根据柜台类型查询柜台开通状态
     * counterType 柜台类型
     */
    public Observable<CheckCounterIsOpenBo> checkCounterIsOpen(final int counterType){
        // The counter type is baked into the URL now, so every later subscriber of this Observable
        // hits the same URL.
        final String url = Constants.counterOpenStatusUrl(counterType);
        // Observable.create defers the request: nothing is sent until subscribe, and two
        // subscribers send two separate requests.
        return Observable.create(new ObservableOnSubscribe<CheckCounterIsOpenBo>() {
            @Override
            public void subscribe(ObservableEmitter<CheckCounterIsOpenBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, CheckCounterIsOpenBo.class);
            }
        });
    }

    /**
     * Counter record for the given type, using the same GET-on-subscribe pattern as
     * checkCounterIsOpen.
     */
    public Observable<CheckCounterRecordBo> checkCounterRecord(final int counterType) {
        final String url = Constants.counterRecordUrl(counterType);
        return Observable.create(new ObservableOnSubscribe<CheckCounterRecordBo>() {
            @Override
            public void subscribe(ObservableEmitter<CheckCounterRecordBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, CheckCounterRecordBo.class);
            }
        });
    }

    /**
     * 查询各个柜台配置图
     */
    public Observable<CounterConfigBo> counterConfig() {
        // Takes no arguments, so every call builds the same configuration-image URL.
        final String url = Constants.brandCounterConfigImgUrl();
        return Observable.create(new ObservableOnSubscribe<CounterConfigBo>() {
            @Override
            public void subscribe(ObservableEmitter<CounterConfigBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, CounterConfigBo.class);
            }
        });
    }

    public Observable<BrandAllShopBo> brandAllShop() {
        // Always passes the constants 0 and 10, so every call requests the same URL;
        // brandAllShopPage is the variant whose paging values come from the caller.
        final String url = Constants.counterPackageItemUrl(0,10);
        return Observable.create(new ObservableOnSubscribe<BrandAllShopBo>() {
            @Override
            public void subscribe(ObservableEmitter<BrandAllShopBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, BrandAllShopBo.class);
            }
        });
    }

    /**
     * 查询柜台授权图
     */
    public Observable<CounterAuthBo> counterAuth(int counterType) {
        // Auth image URL for one counter type, with no appendAppCont wrapping, unlike
        // brandCounter.
        final String url = Constants.counterAuthImageUrl(counterType);
        return Observable.create(new ObservableOnSubscribe<CounterAuthBo>() {
            @Override
            public void subscribe(ObservableEmitter<CounterAuthBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, CounterAuthBo.class);
            }
        });
    }

    /**
     * 根据类型获取未读数数据接口
     */
    public Observable<DiscoverUnreadCountBo> discoverUnreadCount(final int businessType, final int type) {
        // Both businessType and type go into the URL, so each pair of values is a distinct
        // request.
        final String url = Constants.discoverUnreadCountUrl(businessType,type);
        return Observable.create(new ObservableOnSubscribe<DiscoverUnreadCountBo>() {
            @Override
            public void subscribe(ObservableEmitter<DiscoverUnreadCountBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, DiscoverUnreadCountBo.class);
            }
        });
    }

    /**
     * 根据柜台类型获取柜台数据
     */
    public Observable<BrandCounterBo> brandCounter(int counterType) {
        // The result of appendAppCont is captured here, so whatever it adds is taken at call time
        // rather than at subscription.
        final String url = BaseYJConstants.appendAppCont(Constants.brandCounterUrl(counterType));
        return Observable.create(new ObservableOnSubscribe<BrandCounterBo>() {
            @Override
            public void subscribe(ObservableEmitter<BrandCounterBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, BrandCounterBo.class);
            }
        });
    }


    public Observable<BrandAllShopBo> brandAllShopPage(int counterType, String counterName, String shopIds, int page, int rows) {
        // counterName and shopIds are passed to the URL builder as given, together with page and
        // rows, and the result is wrapped by appendAppCont like brandCounter.
        final String url = BaseYJConstants.appendAppCont(Constants.brandCounterItemListUrl(counterType,counterName,shopIds,page,rows));
        return Observable.create(new ObservableOnSubscribe<BrandAllShopBo>() {
            @Override
            public void subscribe(ObservableEmitter<BrandAllShopBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, BrandAllShopBo.class);
            }
        });
    }

    public Observable<BrandUnOpenListRsp> brandUnOpenList(int pageNumber, String shopIds) {
        // pageNumber and shopIds go straight to the URL builder, and this URL gets no
        // appendAppCont wrapping.
        final String url = Constants.brandCounterListPageUrl(pageNumber,shopIds);
        return Observable.create(new ObservableOnSubscribe<BrandUnOpenListRsp>() {
            @Override
            public void subscribe(ObservableEmitter<BrandUnOpenListRsp> e){
                YJApiNetTools.getInstance().getAsync(url, e, BrandUnOpenListRsp.class);
            }
        });
    }

    /**
     * 已开通的品牌柜台
     */
    public Observable<MyBrandListBo> myBrandList() {
        // Fixed URL with no parameters, so each subscription repeats the same request.
        final String url = Constants.brandCounterListV2Url();
        return Observable.create(new ObservableOnSubscribe<MyBrandListBo>() {
            @Override
            public void subscribe(ObservableEmitter<MyBrandListBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, MyBrandListBo.class);
            }
        });
    }


    /**
     * 获取柜台首页的分享数据
     * counterType 柜台类型
     */
    public Observable<BrandShareBo> brandShare(int counterType) {
        // Wrapped with appendAppCont in the same way as brandCounter and brandAllShopPage.
        final String url = BaseYJConstants.appendAppCont(Constants.brandCounterShareDataUrl(counterType));
        return Observable.create(new ObservableOnSubscribe<BrandShareBo>() {
            @Override
            public void subscribe(ObservableEmitter<BrandShareBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, BrandShareBo.class);
            }
        });
    }

    /**
     * 热门品牌柜台列表
     */
    public Observable<HotBrandListBo> hotBrandList(String ipAddress) {
        // The caller's ipAddress is embedded in the URL exactly as given.
        final String url = Constants.brandCounterHotListUrl(ipAddress);
        return Observable.create(new ObservableOnSubscribe<HotBrandListBo>() {
            @Override
            public void subscribe(ObservableEmitter<HotBrandListBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, HotBrandListBo.class);
            }
        });
    }

    public Observable<BrandSellBo> brandSell() {
        // Takes no arguments and parses the shopkeeper record URL into BrandSellBo.
        final String url = Constants.shopkeeperRecordUrl();
        return Observable.create(new ObservableOnSubscribe<BrandSellBo>() {
            @Override
            public void subscribe(ObservableEmitter<BrandSellBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, BrandSellBo.class);
            }
        });
    }
}
