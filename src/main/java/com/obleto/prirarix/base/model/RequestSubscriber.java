/*
 * Subscription body that forwards its public fields to the model's request method, with result
 * code -1, on each subscription. All four fields must be set beforehand; a null model throws on
 * subscribe.
 */
package com.obleto.prirarix.base.model;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

class RequestSubscriber implements ObservableOnSubscribe<Object> {

    public BaseYJModel model;
    public String url;
    public Class responseClass;
    public Map params;
    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        model.sendRequestWithCode(url, params, responseClass, e, -1);
    }
}
