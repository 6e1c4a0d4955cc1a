/*
 * Each time it is subscribed, hands the subscriber's emitter and the url field to getAsync, asking
 * for a MarkedItemBo response.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.MarkedItemBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class FirstOrderModel$4 implements ObservableOnSubscribe<MarkedItemBo> {
    /**
     * Read when subscribe runs, so a null or stale value at that moment is the one requested.
     */
    public String url;

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<MarkedItemBo> e) throws Exception {
        YJApiNetTools.getInstance().getAsync(this.url, e, MarkedItemBo.class);
    }
}
