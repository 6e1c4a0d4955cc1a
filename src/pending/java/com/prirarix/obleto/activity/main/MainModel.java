package com.prirarix.obleto.activity.main;

import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.base.callback.PaseToJsonCallback;
import com.obleto.prirarix.base.callback.PaseToJsonLitener;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

@Deprecated
public class MainModel {

    public void checkLogin(){
        LoginPresenter.loadGlobalConfig(new PaseToJsonCallback() {
            @Override
            public void onResult(boolean isOk) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The request runs on Schedulers.io(). Results are delivered on the main thread, so the
     * listener may update views.
     */
    public void loadUriData(final PaseToJsonLitener paseToJsonLitener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The emitter is passed into the request, and the JSON subscriber below receives
                // what the request emits.
                YJApiNetTools.getInstance().getStringAsync(URIConstants.getUriDataUrl(), e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        // The listener is optional. When it is null, the response is dropped.
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // The error code and message are not forwarded. The listener learns only
                        // that the call failed.
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onFailure();
                        }
                    }
                });
    }

    /**
     * Same flow as loadUriData, but against the common-data URL.
     */
    public void loadCommonData(final PaseToJsonLitener paseToJsonLitener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(BaseYJConstants.globalConfigUrl(), e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onFailure();
                        }
                    }
                });

    }

}
