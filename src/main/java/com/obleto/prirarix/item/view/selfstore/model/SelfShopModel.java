/*
 * Wraps two self-store home requests as cold RxJava observables, so no request is made until
 * something subscribes, and each subscription starts a new one. loadSelfShop takes a ready URL,
 * while loadMarkAnalysis first builds its URL from a list of product IDs. Both hand the emitter to
 * the shared network helper along with the class to parse into.
 */
package com.obleto.prirarix.item.view.selfstore.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.selfshop.SelfShopBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

/**
 * 功能描述：自建店铺首页的model层
 *
 */
public class SelfShopModel extends BaseYJModel {

    public Observable<SelfShopBo> loadSelfShop(String url) {
        return Observable.create(new ObservableOnSubscribe<SelfShopBo>() {
            @Override
            public void subscribe(final ObservableEmitter<SelfShopBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, SelfShopBo.class);
            }
        });
    }

    public Observable<MarkAnalysis> loadMarkAnalysis(List<Integer> products) {
        StringBuilder sb = new StringBuilder();
        // Joins the IDs with commas and no trailing separator, so [12, 7, 30] becomes "12,7,30".
        // An empty list yields an empty string, and a null list throws here, before any observable
        // exists.
        for (int i = 0; i < products.size(); i++) {
            sb.append(products.get(i));
            if (i < products.size() - 1) {
                sb.append(",");
            }
        }

        final String url = BaseYJConstants.itemListMarksUrl(sb.toString(), 1);

        return Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(final ObservableEmitter<MarkAnalysis> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MarkAnalysis.class);
            }
        });
    }
}
