/*
 * Turns one GET request on apiPath into an RxJava source whose emitter goes to YJApiNetTools, with
 * OpenShopInviteBo as the response type.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.entitys.OpenShopInviteBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class ShopInviteMode$3 implements ObservableOnSubscribe<OpenShopInviteBo> {
    /**
     * Set this before subscribing: subscribe reads it on each call, so a later change affects only
     * later subscriptions.
     */
    public String apiPath;

    @Override
    public void subscribe(ObservableEmitter<OpenShopInviteBo> e) {
        YJApiNetTools.getInstance().getAsync(apiPath,e, OpenShopInviteBo.class);
    }
}
