/*
 * Fetches the item from url through YJApiNetTools.getAsync and delivers the QrcodeItemBo result to
 * the subscriber; url must be set before subscription.
 */
package com.obleto.prirarix.personalized.dialog;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;

import rx.Observable;
import rx.Subscriber;

class NewGoodsQrCodeDialog$7 implements Observable.OnSubscribe<QrcodeItemBo> {
    String url;
@Override
        public void call(Subscriber<? super QrcodeItemBo> subscriber) {
            requestItem(subscriber);
        }

        public void requestItem(Subscriber<? super QrcodeItemBo> subscriber) {
            YJApiNetTools.getInstance().getAsync(url, subscriber, QrcodeItemBo.class);
        }
    }
