/*
 * Requests a check result from Constants.getCheckAppIdUrl and passes it to whatever callback is
 * set when the response arrives. The request runs on the io scheduler, and the result is delivered
 * on the main thread. A null result or a server error goes to onStart, and any other result goes
 * to onSuccess. The callback field is read at delivery time, so a callback set after the request
 * starts still receives it, and a null callback drops the result.
 */
package com.obleto.prirarix.personalized.comm;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.CheckWeWorkBo;
import com.obleto.prirarix.personalized.listener.LoadCallback2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CheckWeWorkModel {

    /**
     * Read only when the response is delivered, and may be null.
     */
    public LoadCallback2<CheckWeWorkBo> callback;

    public void setCallback(LoadCallback2<CheckWeWorkBo> callback) {
        this.callback = callback;
    }

    public void requestCheckWeWork() {
        final String url = Constants.getCheckAppIdUrl();
        Observable.create(new ObservableOnSubscribe<CheckWeWorkBo>() {

            @Override
            public void subscribe(ObservableEmitter<CheckWeWorkBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CheckWeWorkBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<CheckWeWorkBo>() {

            @Override
            public void doNext(CheckWeWorkBo checkWeWorkBo) {
                // The response object is null-checked here, and that case is reported the same way
                // as a server error, through onStart.
                if (null == checkWeWorkBo) {
                    if (callback != null) {
                        callback.onStart();
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(checkWeWorkBo);
                    }
                }
            }

            @Override
            public void doNextError(int code, String error) {
                // Transport errors are not overridden here and go through BaseYJSubscriber's own
                // handling.
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }
}
