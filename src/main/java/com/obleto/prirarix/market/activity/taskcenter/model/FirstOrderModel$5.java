/*
 * Each subscription issues a getAsync request for the url field and passes the subscriber's
 * emitter, with FeedbackBo as the response type.
 */
package com.obleto.prirarix.market.activity.taskcenter.model;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.FeedbackBo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

class FirstOrderModel$5 implements ObservableOnSubscribe<FeedbackBo> {
    /**
     * Set this before the observable is subscribed; nothing assigns it here.
     */
    public String url;

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<FeedbackBo> e) throws Exception {
        YJApiNetTools.getInstance().getAsync(this.url, e, FeedbackBo.class);
    }
}
