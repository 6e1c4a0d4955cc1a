/*
 * Wraps the recruit-tip request in an Observable. Each subscription starts an async GET through
 * YJApiNetTools, which is handed the emitter to deliver the parsed Vip2ShopTipBo or an error.
 */
package com.prirarix.vip.user;

import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.vipperson.bo.Vip2ShopTipBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class VipMineModel extends BaseYJModel {

    public Observable<Vip2ShopTipBo> fetchShopTip() {
        // The URL is read once, when fetchShopTip is called, and reused by every subscription to
        // the returned Observable.
        String url = URIConstants.getRecruitedUrl();
        return Observable.create(new ObservableOnSubscribe<Vip2ShopTipBo>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Vip2ShopTipBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,Vip2ShopTipBo.class);
            }
        });
    }
}
