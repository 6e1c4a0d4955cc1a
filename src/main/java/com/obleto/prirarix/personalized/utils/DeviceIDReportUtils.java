/*
 * Sends one GET to the device-recording endpoint on an IO thread and observes the reply on the
 * main thread. Both the parsed JSON and any error code are ignored, so the call matters only for
 * its effect on the server.
 */
package com.obleto.prirarix.personalized.utils;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import org.json.JSONObject;

public class DeviceIDReportUtils {

    public void reportDeviceId() {
        final String deviceIdUrl = BaseYJConstants.recordingDeviceUrl();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Uses the string variant of the request, whose body the BaseJsonSubscriber below
                // receives as a JSONObject.
                YJApiNetTools.getInstance().getStringAsync(deviceIdUrl, emitter);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject json) {
                    }

                    @Override
                    public void doNextError(int errCode, String msg) {
                    }
                });
    }
}
