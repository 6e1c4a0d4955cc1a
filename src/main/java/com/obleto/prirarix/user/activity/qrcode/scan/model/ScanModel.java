/*
 * Builds the request for a scanned code's source URL as a cold Observable. The short URL is
 * derived from the code as soon as requestSourceUrl is called, but the network call starts only
 * when something subscribes, and starts again for each new subscription.
 */
package com.obleto.prirarix.user.activity.qrcode.scan.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ScanModel extends BaseYJModel {

    public Observable<String> requestSourceUrl(String qrCode) {
        final String shortUrl = Constants.getShortSourceUrl(qrCode);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // The emitter itself is handed to getStringAsync, so that call decides what is
                // emitted and when the stream ends.
                YJApiNetTools.getInstance().getStringAsync(shortUrl, e);
            }
        });
    }
}
