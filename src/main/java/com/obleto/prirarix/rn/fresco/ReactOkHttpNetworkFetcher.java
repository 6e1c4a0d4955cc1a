/*
 * Fetches network images for Fresco over OkHttp, adding any per-request headers that a React
 * Native image source carried. fetch builds a GET request for the fetch state's URI with those
 * headers and OkHttp response caching turned off. It then passes the request and the callback to
 * the inherited fetchWithRequest.
 */
package com.obleto.prirarix.rn.fresco;

import android.net.Uri;
import android.os.SystemClock;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.modules.fresco.ReactNetworkImageRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ReactOkHttpNetworkFetcher extends OkHttpNetworkFetcher {

    public ReactOkHttpNetworkFetcher(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }
    /**
     * Copies each key with getString. A null map gives null and an empty map gives an empty map.
     */
    public final Map<String,String> getHeaders(ReadableMap headers){
        if (headers == null) {
            return null;
        }
        ReadableMapKeySetIterator it = headers.keySetIterator();
        Map<String, String> headerMap = new HashMap<>();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            headerMap.put(key, headers.getString(key));
        }
        return headerMap;
    }
    @Override
    public void fetch(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback) {
        // Records when the request was submitted on the fetch state that is shared with the parent
        // class.
        fetchState.submitTime = SystemClock.elapsedRealtime();
        Uri uri = fetchState.getUri();
        //添加自定义的header
        ImageRequest imageRequest = fetchState.getContext().getImageRequest();
        Map<String,String> headers = null;
        // Only ReactNetworkImageRequest carries headers; any other request goes out without extra
        // ones.
        if (imageRequest instanceof ReactNetworkImageRequest){
            headers = getHeaders(((ReactNetworkImageRequest)imageRequest).getHeaders());
        }
        // Headers.of rejects a null map, so absent headers become an empty map.
        if(headers==null){
            headers = Collections.emptyMap();
        }
        // noStore keeps OkHttp from writing the response into its HTTP cache.
        CacheControl cacheControl = new CacheControl.Builder().noStore().build();
        Request request =
                new Request.Builder()
                        .cacheControl(cacheControl)
                        .url(uri.toString())
                        .headers(Headers.of(headers))
                        .get()
                        .build();
        fetchWithRequest(fetchState, callback, request);
    }

}
