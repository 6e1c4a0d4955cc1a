/*
 * Wraps the officer-identity request in an RxJava Observable so a presenter can subscribe to it
 * and receive an OfficerIdentityBo.
 */
package com.obleto.prirarix.item.view.selectionofficer.net;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;
import com.obleto.prirarix.item.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class SelectionModel extends BaseYJModel {

    /**
     * The URL is read once, when this method is called. No request runs until the Observable is
     * subscribed, and each subscription issues a fresh GET whose result or failure is passed to
     * the emitter by getAsync.
     */
    public Observable<OfficerIdentityBo> fetchIdentity() {
        final String url = Constants.getOfficerIdentityUrl();
        return Observable.create(new ObservableOnSubscribe<OfficerIdentityBo>() {
            @Override
            public void subscribe(ObservableEmitter<OfficerIdentityBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, OfficerIdentityBo.class);
            }
        });
    }
}
