/*
 * Emits the product details for a QR code. When subscribed, it hands the subscriber to
 * YJApiNetTools' async GET on url, parsed as QrcodeItemBo, so the result or error reaches the
 * subscriber from that call.
 */
package com.obleto.prirarix.vipperson.comm;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;

import rx.Observable;
import rx.Subscriber;

class ProductInfoOnSubscribe implements Observable.OnSubscribe<QrcodeItemBo> {
    /**
     * Request address, used unchanged; it must be set before subscription.
     */
    String url;
    @Override
    public void call(Subscriber<? super QrcodeItemBo> subscriber) {
        fetchProductInfo(subscriber);
    }

    public void fetchProductInfo(Subscriber<? super QrcodeItemBo> subscriber)
    {
        YJApiNetTools.getInstance().getAsync(url, subscriber, QrcodeItemBo.class);
    }
}
