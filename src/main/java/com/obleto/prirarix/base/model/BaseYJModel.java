/*
 * Wraps network calls made through the YJApiNetTools singleton in cold RxJava Observables, and
 * subscribes them on the io scheduler with results delivered on the Android main thread. Each
 * create method delays the request until subscription and passes the emitter on, so the network
 * layer emits the response; every subscriber starts its own request. sendRequest chooses a GET
 * when params is null and a map POST otherwise. The create methods here always pass null params,
 * so they issue GETs.
 */
package com.obleto.prirarix.base.model;

import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class BaseYJModel{

    public <T extends BaseYJBo> Observable<T> createCustomObservable(final String url, final OnObservable onObservable) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> e) throws Exception {
                // Hands the raw emitter to the caller's callback, which does all emitting and
                // completing.
                onObservable.emit(url, e);
            }
        });
    }

    // 解析bo的请求
    public <V> Observable<V> createObservableWithCode(final String url, final int dataResult,
            final Class<V> responseClass) {
        return Observable.create(new ObservableOnSubscribe<V>() {
            @Override
            public void subscribe(final ObservableEmitter<V> localObserver) throws Exception {
                sendRequestWithCode(url, null, responseClass, localObserver, dataResult);
            }
        });
    }

    // 解析bo的请求
    public <V> Observable<V> createObservable(final String url, final Class<V> responseClass) {
        return Observable.create(new ObservableOnSubscribe<V>() {
            @Override
            public void subscribe(final ObservableEmitter<V> localObserver) throws Exception {
                // -1 is passed as the result code when the caller gives none.
                sendRequestWithCode(url, null, responseClass, localObserver, -1);
            }
        });
    }

    public <V> void sendRequest(String url, Map<String, String> params, Class<V> responseClass,
            ObservableEmitter<? super V> localObserver) {

        if (params == null) {
            YJApiNetTools.getInstance().getAsync(url, localObserver, responseClass);
        } else {
            YJApiNetTools.getInstance().postMapAsync(url, params, localObserver, responseClass);
        }
    }

    public <V> void sendRequestWithCode(String url, Map<String, String> params,
            Class<V> responseClass, ObservableEmitter<? super V> localObserver, int dataResult) {
        sendRequest(url, params, responseClass, localObserver);
    }



    /**
     * 请求结果设置观察者，并返回dispose
     */
    public Disposable subscribeObserver(Observable observable, BaseObserver observer) {
        // Subscription and disposal run on the io scheduler; observer callbacks run on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // subscribe(Observer) returns nothing, so the disposable is read from the observer itself.
        return observer.getDisposable();
    }


}
