/*
 * Runs HTTP requests through YJApiNetTools wrapped in RxJava Observables. Each entry point creates
 * an Observable whose subscribe call hands its emitter and the response class to YJApiNetTools.
 * That call runs on the io scheduler, and results reach the given BaseYJSubscriber on the Android
 * main thread. requestDebounced first passes the url through DataOnSubscribe and a debounce.
 * buildQueryString turns a map into a query string.
 */
package com.obleto.prirarix.item.utils;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RequestUtils {

    /**
     * Joins entries as key=value separated by &, in the map's key iteration order, with each value
     * appended in its string form and no encoding. For example, a LinkedHashMap {a=1, b=2} gives
     * "a=1&b=2", a null value gives "key=null", and a null or empty map gives an empty string.
     */
    public static <T> String buildQueryString(Map<String, T> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            boolean firstIn = true;
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // The flag puts & only between entries, never before the first or after the last.
                if (!firstIn) {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(params.get(key));
                firstIn = false;
            }
        }
        return builder.toString();
    }

    public static <T> void requestDebounced(String url, int debounceTime, final Class<T> responseType,
                                            BaseYJSubscriber subscriber) {
        // DataOnSubscribe emits the url once and does not complete, so debounce forwards it after
        // debounceTime ms with no newer item. switchMap then starts the GET on the io scheduler
        // and would drop an earlier inner request if a newer url arrived.
        Observable.create(new DataOnSubscribe(url))
                .debounce(debounceTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Function<String, Observable<T>>() {
                    @Override
                    public Observable<T> apply(final String url) {
                        return Observable.create(new ObservableOnSubscribe<T>() {
                            @Override
                            public void subscribe(ObservableEmitter<T> emitter) {
                                YJApiNetTools.getInstance().getAsync(url, emitter, responseType);
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same chain as postRequest but with a GET; subscribe(subscriber) returns nothing, so any
     * cancelling has to go through the subscriber itself.
     */
    public static <T> void request(final String url, final Class<T> responseType, BaseYJSubscriber subscriber) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, responseType);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public static <T> void postRequest(final String url, final Map<String, String> params,
                                       final Class<T> responseType, BaseYJSubscriber subscriber) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                // params is captured by reference, and the request is made only when subscription
                // reaches the io thread.
                YJApiNetTools.getInstance().postMapAsync(url, params, emitter, responseType);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Emits its stored string once per subscription while the emitter is still active, and never
     * calls onComplete or onError.
     */
    public static class DataOnSubscribe implements ObservableOnSubscribe<String> {

        public String data;

        public DataOnSubscribe(String data) {
            this.data = data;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) {
            if (!emitter.isDisposed()) {
                emitter.onNext(data);
            }
        }
    }
}
