/*
 * Exposes the shop's remaining-days request as an RxJava Observable; YJApiNetTools makes the
 * network call and parses the response into ShopSurplusDaysBo.
 */
package com.obleto.prirarix.market.activity.diamond.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.entitys.ShopSurplusDaysBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * <p>
 * 钻石相关的model
 */

public class DiamondMode extends BaseYJModel {

    /**
     * 获取店铺剩余天数信息
     */
    public Observable<ShopSurplusDaysBo> fetchSurplusDays() {
        // The URL is resolved when fetchSurplusDays is called, not when the result is subscribed
        // to.
        final String url = BaseYJConstants.shopSurplusDaysUrl();
        // Observable.create runs subscribe once for each subscriber, so each subscription issues
        // its own request.
        return Observable.create(new ObservableOnSubscribe<ShopSurplusDaysBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShopSurplusDaysBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShopSurplusDaysBo.class);
            }
        });
    }
}
