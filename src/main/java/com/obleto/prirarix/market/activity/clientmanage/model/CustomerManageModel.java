/*
 * Wraps the customer-management endpoints as lazy RxJava Observables, most of them keyed by a VIP
 * consumer id. Each method builds its URL at call time from Constants or BaseYJConstants and puts
 * off the request until subscription. At that point the emitter is handed to YJApiNetTools along
 * with the class the response is read into. Most methods use getAsync. fetchSettingString asks for
 * the raw body through getStringAsync, and fetchSettingCheck goes through getCachedAsync with a
 * cache time read from AppPreference. The model has no fields, so calls may come in any order and
 * each subscription sends its own request.
 */
package com.obleto.prirarix.market.activity.clientmanage.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.HostBaseBo;
import com.obleto.prirarix.market.entitys.HotCategoryBo;
import com.obleto.prirarix.market.entitys.HotItemBo;
import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import com.obleto.prirarix.market.entitys.VipRegisterBo;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.SettingCheckResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * 客户管理页面Model
 */

public class CustomerManageModel extends BaseYJModel {

    public Observable<HostBaseBo> fetchHostBase(final int vipConsumerId){
        final String url = Constants.hostBaseUrl(vipConsumerId);
        return Observable.create(new ObservableOnSubscribe<HostBaseBo>() {
            @Override
            public void subscribe(ObservableEmitter<HostBaseBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,HostBaseBo.class);
            }
        });

    }

    public Observable<HotCategoryBo> fetchHotCategories(final int vipConsumerId){
        final String url = Constants.hotCategoryUrl(vipConsumerId);
        return Observable.create(new ObservableOnSubscribe<HotCategoryBo>() {
            @Override
            public void subscribe(ObservableEmitter<HotCategoryBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,HotCategoryBo.class);
            }
        });

    }

    public Observable<HotItemBo> fetchHotItems(final int vipConsumerId){
        final String url = Constants.hotItemUrl(vipConsumerId);
        return Observable.create(new ObservableOnSubscribe<HotItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<HotItemBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,HotItemBo.class);
            }
        });

    }


    /**
     * Emits the response as a plain String instead of a parsed object, so any parsing is left to
     * the subscriber.
     */
    public Observable<String> fetchSettingString(){
        final String url = BaseYJConstants.vipCountUrl();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        });
    }

    public Observable<VipRegisterBo> fetchVipRegister(){
        final String url = Constants.vipRegisterListUrl();
        return Observable.create(new ObservableOnSubscribe<VipRegisterBo>() {
            @Override
            public void subscribe(ObservableEmitter<VipRegisterBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,VipRegisterBo.class);
            }
        });
    }


    /**
     * The response is read into MagngeInfoBo from the URL that Constants.vipListUrl builds for the
     * given consumer id.
     */
    public Observable<MagngeInfoBo> fetchMagngeInfo(final int vipConsumerId){
        final String url = Constants.vipListUrl(vipConsumerId);
        return Observable.create(new ObservableOnSubscribe<MagngeInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<MagngeInfoBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url,emitter,MagngeInfoBo.class);
            }
        });


    }



    public Observable<SettingCheckResponse> fetchSettingCheck(){
        final String url = BaseYJConstants.bindStatusUrl();
        return Observable.create(new ObservableOnSubscribe<SettingCheckResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SettingCheckResponse> emitter) throws Throwable {
                // The cache time is read inside subscribe, not when the Observable is built, so
                // each subscription uses whatever value AppPreference holds at that moment.
                // getVersionInfo is dereferenced directly, so if it returns null,
                // Observable.create routes the resulting exception to onError.
                int cacheTime = AppPreference.getInstance().getVersionInfo().getMineCacheTime();
                YJApiNetTools.getInstance().getCachedAsync(url,cacheTime,false,emitter,SettingCheckResponse.class);
            }
        });

    }

}
