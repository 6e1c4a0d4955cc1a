/*
 * Wraps two popup network calls in cold RxJava observables: a GET that loads the red-envelope
 * popup for the current user type, and a POST to the coupon URL carrying the user's appCont value.
 * URLs and parameters are computed when the method is called, while each request starts only on
 * subscription.
 */
package com.obleto.prirarix.item.view.popup.hongbao.model;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.popupwindow.HongBaoBo;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.personalized.auth.Authentication;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HongBaoModel {

    public static Observable<HongBaoBo> fetchHongBao() {
        // Source is 2 for VIP, 1 for seller and -1 otherwise; VIP is checked first, so a user who
        // is both sends 2.
        int source = -1;
        final boolean isVip = Authentication.getInstance().isVip();
        if (isVip) {
            source = 2;
        } else if (Authentication.getInstance().isSeller()) {
            source = 1;
        }
        String url = URIConstants.buildPopupRedEnvelopeUrl(source);
        // Subscribing runs the request on an IO thread and also delivers results on IO, so
        // subscribers that update views must switch to the main thread themselves.
        return Observable.create(new ObservableOnSubscribe<HongBaoBo>() {
            @Override
            public void subscribe(ObservableEmitter<HongBaoBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, HongBaoBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static Observable<BaseYJBo> fetchBaseInfo() {
        String url = URIConstants.buildReceiveCouponUrl();
        // Params are built once here, so the value sent reflects the account at call time even if
        // the observable is subscribed later.
        final Map params = buildAuthParams();
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url, params, emitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    @NotNull
    public static Map<String, String> buildAuthParams() {
        Map<String, String> params = new HashMap<>(1);
        // Concatenating with an empty string stores the value in its string form, since the map
        // holds only strings.
        params.put("appCont", "" + Authentication.getInstance().getVipAppCont());
        return params;
    }

}
