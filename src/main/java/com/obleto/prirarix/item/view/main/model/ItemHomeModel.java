/*
 * Wraps YJApiNetTools requests in RxJava Observables, so a request starts only when something
 * subscribes and its result or error is handed to that subscriber's emitter. sendRequest picks GET
 * or POST from the parameter map, fetchItems picks a cached or plain GET, and fetchRaw asks for
 * the body as a String.
 */
package com.obleto.prirarix.item.view.main.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

public class ItemHomeModel extends BaseYJModel {

    @Override
    public <V> void sendRequest(String url, Map<String, String> map, Class<V> cls, ObservableEmitter<? super V> obs) {
        // A null map means a GET; any non-null map, even an empty one, is sent as a POST carrying
        // the map's entries.
        if (map == null) {
            YJApiNetTools.getInstance().getAsync(url, obs,cls);
        } else {
            YJApiNetTools.getInstance().postMapAsync(url, map, obs,cls);
        }
    }

    public <V> Observable<V> fetchItems(int cacheTime, String url, Class<V> cls) {
        return Observable.create(new ObservableOnSubscribe<V>() {
            @Override
            public void subscribe(ObservableEmitter<V> emitter){
                // Only a positive cacheTime goes through the cache-flag request; zero or a
                // negative value falls back to a plain GET.
                if (cacheTime > 0) {
                    YJApiNetTools.getInstance().getAsyncWithCacheFlag(url, cacheTime, emitter, cls);
                } else {
                    YJApiNetTools.getInstance().getAsync(url, emitter,cls);
                }
            }
        });
    }

    public Observable<String> fetchRaw(String url) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,String.class);
            }
        });
    }

}
