/*
 * Emits the user-info response for url, parsed as VipQrCodeUserInfoBo. When subscribed, it passes
 * the subscriber to YJApiNetTools' async GET, so the subscriber receives that call's result or
 * error.
 */
package com.obleto.prirarix.vipperson.comm;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.vipperson.bo.VipQrCodeUserInfoBo;

import rx.Observable;
import rx.Subscriber;

class UserInfoOnSubscribe implements Observable.OnSubscribe<VipQrCodeUserInfoBo> {
    /**
     * Request address, used unchanged; it must be set before subscription.
     */
    String url;
    @Override
    public void call(Subscriber<? super VipQrCodeUserInfoBo> subscriber) {
        fetchUserInfo(subscriber);
    }

    public void fetchUserInfo(Subscriber<? super VipQrCodeUserInfoBo> subscriber)
    {
        YJApiNetTools.getInstance().getAsync(url, subscriber, VipQrCodeUserInfoBo.class);
    }
}
