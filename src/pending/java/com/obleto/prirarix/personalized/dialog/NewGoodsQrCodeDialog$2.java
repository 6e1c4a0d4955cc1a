/*
 * Requests the account data at url through postMapAsync with an empty parameter map, and lets
 * YJApiNetTools deliver the result to the subscriber. url must be set before subscription.
 */
package com.obleto.prirarix.personalized.dialog;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.AccountBo;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

class NewGoodsQrCodeDialog$2 implements Observable.OnSubscribe<AccountBo> {
String url;
@Override
        public void call(Subscriber<? super AccountBo> subscriber) {
            requestAccount(subscriber);
        }

        public void requestAccount(Subscriber<? super AccountBo> subscriber) {
            YJApiNetTools.getInstance().postMapAsync(url, new HashMap<>(), subscriber, AccountBo.class);
        }
    }
