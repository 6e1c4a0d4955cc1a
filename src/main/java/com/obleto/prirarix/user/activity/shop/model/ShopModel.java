/*
 * Builds lazy network requests that update a shop's description or name, each returning an
 * Observable of ShopUpdateBo that ShopPresenter subscribes to.
 */
package com.obleto.prirarix.user.activity.shop.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.user.activity.entitys.ShopUpdateBo;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ShopModel extends BaseYJModel {

    /**
     * 更新店铺描述
     */
    public Observable<ShopUpdateBo> fetchShopUpdate(String storeDesc){
        // The URL is built from the description when this method is called, not when the
        // Observable is subscribed.
        final String urlShop = Constants.getUpdateShopDescUrl(storeDesc);

        // Observable.create defers this body, so no request starts until something subscribes; the
        // emitter and ShopUpdateBo.class are handed to getAsync.
        return Observable.create(new ObservableOnSubscribe<ShopUpdateBo>() { //创建一个被观察者
            @Override
            public void subscribe(ObservableEmitter<ShopUpdateBo> emitter) {
                YJApiNetTools.getInstance().getAsync(urlShop, emitter, ShopUpdateBo.class);
            }
        });
    }
    /**
     * 店铺更名
     */
    public Observable<ShopUpdateBo> fetchShopModify(String newName){
        final String urlShop = Constants.getUpdateShopNameUrl(newName);

        return Observable.create(new ObservableOnSubscribe<ShopUpdateBo>() { //创建一个被观察者
            @Override
            public void subscribe(ObservableEmitter<ShopUpdateBo> emitter) {
                YJApiNetTools.getInstance().getAsync(urlShop, emitter, ShopUpdateBo.class);
            }
        });
    }
}
