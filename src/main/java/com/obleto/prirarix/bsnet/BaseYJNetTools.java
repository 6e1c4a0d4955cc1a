/*
 * Runs HTTP requests through OkHttp for an Android app and delivers results to RxJava 3 emitters.
 * Subclasses supply the cache directory, the ticket value, extra headers, a per-URL Dns and the
 * handling of server error codes. Most public entry points store a start time in urlTimeMap under
 * the URL, build a request whose ticket travels as a cookie header plus a query parameter or form
 * field, execute it on the calling thread, and pass the Response to parseResponse, which reads the
 * JSON body and emits either the raw text or a Gson-parsed BaseYJBo. Failures become
 * ServiceException values with an HTTP status or a negative code, and outcomes are reported to
 * unLoginListener with the elapsed milliseconds looked up from urlTimeMap. httpClient and
 * mainHandler are set in initClient, so it has to run before any request.
 */
package com.obleto.prirarix.bsnet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.YJCache;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.obleto.prirarix.bsnet.Exception.ServiceException;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.bsnet.inter.ResultListener;
import com.obleto.prirarix.bsnet.interceptor.CacheInterceptor;
import com.obleto.prirarix.bsnet.interceptor.CacheNetInterceptor;
import com.obleto.prirarix.bsnet.interceptor.LogInterceptor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiConsumer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseYJNetTools{

    public final String httpScheme = "https";
    /**
     * Header name under which getTicket2() is sent, unencoded, by newRequestBuilder and
     * requestWithMethod.
     */
    public final String cookieKey = "cookie";
    /**
     * Both status keys are read from the response JSON, errorCodeKey first and codeKey second, so
     * when a body has both the codeKey value wins, e.g. {"errorCode":5,"code":0} is treated as
     * code 0.
     */
    public final String codeKey = "code";
    public final String errorCodeKey = "errorCode";
    /**
     * Query-parameter and form-field name for the ticket; it is not final, so a subclass can
     * rename it.
     */
    public String ticketKey = "ticket";
    /**
     * jsonKey and authorizationKey are map keys that postTokenAsync fills and buildRequest reads
     * back; they are not sent as field names.
     */
    public String jsonKey = "json";
    public String authorizationKey = "authorization";

    /**
     * Request kinds, also reported to onRequestFinished; buildRequest turns typeGet into a GET
     * with the ticket in the query, typePost into a form POST, typeMultipart into a JSON POST with
     * an optional Authorization header, and typeRawGet into a JSON PUT.
     */
    public final int typeGet = 0x01;
    public final int typePost = 0x02;
    public final int typeRawGet = 0x123456;
    public final int typeMultipart = 0x03;
    /**
     * Both timeouts are read only in initClient, so changing them afterwards does not affect
     * httpClient; requestWithMethod sets its own connect timeout in milliseconds.
     */
    public int connectTimeoutSeconds = 15;
    public int readTimeoutSeconds = 20;//读取超时时间
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes for the OkHttp disk Cache built by createCache.
     */
    public final int cacheMaxSize = 40 * 1024 * 1024;//缓存大小40M
    /**
     * Base client; per-request clients are derived from it with newBuilder(), which in OkHttp
     * shares its connection pool, dispatcher and Cache.
     */
    public OkHttpClient httpClient;
    /**
     * Bound to the main looper; downloadImage posts its callbacks through it so
     * HttpDownImageCallBack runs on the UI thread.
     */
    public Handler mainHandler;
    /**
     * Optional observer; every use is null-checked, so leaving it null turns off error-code and
     * timing reports.
     */
    public OnUnLoginResultListener unLoginListener;
    /**
     * Shared interceptor pair created by initClient and attached per call by
     * withCacheInterceptors; withCacheInterceptor builds fresh, mode-specific instances instead.
     */
    public CacheInterceptor cacheInterceptor;
    public CacheNetInterceptor cacheNetInterceptor;
    /**
     * onResponseText fires for JSON codes 2, 9, 12 and 1009 with response.toString(), the body
     * text and the code as a string. onRequestFinished receives the start time from urlTimeMap and
     * the elapsed milliseconds. It also receives the HTTP status on success or the
     * ServiceException code on failure.
     */
    public interface OnUnLoginResultListener {
        void onResponseText(String returnText,String response,String code);
        /**
         *
         * @param type 请求类型
         * @param url 请求地址
         * @param startTime 请求开始时间
         * @param requestTime 请求用时
         * @param code 返回代码
         * @param e 异常
         */
        void onRequestFinished(int type, String url, long startTime, long requestTime, int code, Throwable e);
    }

    /**
     * Start times keyed by the URL string. Entries are removed right after each onRequestFinished
     * report, so they are cleared only while unLoginListener is set, and two in-flight requests to
     * the same URL share one key.
     */
    public UrlTimeMap urlTimeMap = new UrlTimeMap();

    public void setOnUnLoginResultListener(OnUnLoginResultListener unLoginListener) {
        this.unLoginListener = unLoginListener;
    }

    /**
     * Builds httpClient from the given client, keeping its settings and interceptors, or from a
     * fresh builder. It then adds the disk Cache, both timeouts and a LogInterceptor driven by
     * Cxt.isDebug() and the callback. Each call creates new shared cache interceptors and replaces
     * httpClient and mainHandler.
     */
    public void initClient(Context context, OkHttpClient client,BiConsumer callback) {
        cacheInterceptor = new CacheInterceptor();
        cacheNetInterceptor = new CacheNetInterceptor();
        OkHttpClient.Builder builder = client != null ? client.newBuilder() : new OkHttpClient.Builder();
        // createCache returns null when building the cache fails, and OkHttp treats a null Cache
        // as no disk cache.
        builder.cache(createCache(context));
        builder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(readTimeoutSeconds, TimeUnit.SECONDS);
        builder.addInterceptor(new LogInterceptor(Cxt.isDebug(),callback));
        httpClient = builder.build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Used both by createCache and by removeCache, so removeCache finds entries only when both see
     * the same directory.
     */
    public abstract File getCacheDir2();

    /**
     * Read for every request built here; a null or empty value means no cookie header, no ticket
     * query parameter and no ticket form field.
     */
    public abstract String getTicket2();

    /**
     * Called up to three times while one request is built; entries with an empty key are skipped.
     */
    public abstract Map<String,String> getHeaders(); //带的header需要实现

    /**
     * Returning null keeps the resolver of httpClient; the result is used only for URLs starting
     * with httpScheme.
     */
    public abstract Dns getDns(String url);


    /**
     * On any exception, such as getCacheDir2 throwing, logs it and returns null, leaving the
     * client without a disk cache.
     */
    public Cache createCache(Context context) {
        try {
            File cacheDir = getCacheDir2();
            return new Cache(cacheDir, cacheMaxSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Name of the YJCache store where getWithFallback keeps the last good response text per URL
     * and emitCachedOrError reads it back.
     */
    public abstract String getCacheName();


    /**
     * Blocking GET through getMapSync with no params, so the ticket goes into the query string and
     * the calling thread waits for the network. Exceptions that escape getMapSync, such as an
     * invalid URL rejected by Request.Builder, become SE_UNKNOWN errors.
     */
    public void getAsync(String url, ObservableEmitter emitter, Class<?> clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getMapSync(typeGet, url, null, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                // This catch sends onError only; in RxJava 3 the emitter is disposed after
                // onError, so onComplete calls made after an error elsewhere in this class have no
                // effect.
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /** getAsync for the callers that build RxJava 1 chains: the subscriber gets what the emitter gets. */
    public <T> void getAsync(String url, rx.Subscriber<? super T> subscriber, Class<T> clazz) {
        emitTo(subscriber, emitter -> getAsync(url, emitter, clazz));
    }

    /** postMapAsync for the callers that build RxJava 1 chains. */
    public <T> void postMapAsync(String url, Map<String, String> params, rx.Subscriber<? super T> subscriber, Class<T> clazz) {
        emitTo(subscriber, emitter -> postMapAsync(url, params, emitter, clazz));
    }

    /** getCachedAsync for the callers that build RxJava 1 chains. */
    public <T> void getCachedAsync(String url, int cacheMode, boolean isCache, rx.Subscriber<? super T> subscriber, Class<T> clazz) {
        emitTo(subscriber, emitter -> getCachedAsync(url, cacheMode, isCache, emitter, clazz));
    }

    /**
     * Observable.create without a scheduler runs the source inside subscribe. Each RxJava 1
     * overload therefore performs its blocking request on the caller's thread and returns after
     * the subscriber has received every signal.
     */
    private static <T> void emitTo(rx.Subscriber<? super T> subscriber, ObservableOnSubscribe<T> source) {
        Observable.create(source).subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
    }

    /**
     * Unlike getCachedAsync, this enqueues the call, so it returns at once and the emitter is
     * driven from an OkHttp dispatcher thread; isCache is fixed to false.
     */
    public void getAsyncWithCacheFlag(String url, int cacheMode, ObservableEmitter emitter, Class<?> clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getAsyncWithCache(typeGet, url, cacheMode, false, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * Asynchronous variant of getSyncWithCache. onFailure emits -6800, the value of SE_SYNC_ERROR,
     * without onComplete, and onResponse hands the response to parseResponse on the OkHttp thread.
     */
    public final void getAsyncWithCache(final int type, final String url, int cacheMode, boolean isCache, final ObservableEmitter emitter, final Class<?> clazz) {
        enqueueCall(url, cacheMode, isCache, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (emitter != null) {
                    ServiceException se = new ServiceException(-6800, e);
                    emitter.onError(se);
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                        urlTimeMap.remove(url);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                parseResponse(type, url, response, emitter, clazz);
            }
        });
    }

    /**
     * Fetches the URL with a bare Request.Builder, so no cookie, extra headers or ticket parameter
     * are added, and FORCE_NETWORK makes OkHttp go to the network instead of answering from its
     * disk cache. viaNet true uses httpClient as is; false lets newCallWithDns add the per-URL Dns
     * and the shared cache interceptors. A null clazz makes parseResponse emit the body text.
     */
    public void getPlain(String url, boolean viaNet, ObservableEmitter emitter, Class clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .tag(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            try {
                response = newCallWithDns(url, request, viaNet).execute();
            } catch (Exception e) {
                if (emitter != null) {
                    ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                    emitter.onError(se);
                    emitter.onComplete();
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                        urlTimeMap.remove(url);
                    }
                }
                // Returns so that parseResponse is not reached without a response.
                return;
            }

            parseResponse(typeGet, url, response, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * Like getAsync but through getMapParsed, which emits a value only when the JSON code is 0;
     * -6700 equals SE_UNKNOWN.
     */
    public void getMapAsync(String url, ObservableEmitter emitter, Class<?> clazz) {
        this.urlTimeMap.put(url, System.currentTimeMillis());

        try {
            this.getMapParsed(this.typeGet, url, null, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if(emitter != null) {
                ServiceException se = new ServiceException(-6700, e);
                emitter.onError(se);
                if(this.unLoginListener != null) {
                    this.unLoginListener.onRequestFinished(this.typeGet, url, this.urlTimeMap.get(url), System.currentTimeMillis() - this.urlTimeMap.get(url), se.getCode(), se);
                    this.urlTimeMap.remove(url);
                }
            }
        }
    }


    /**
     * Shorthand for getCachedAsync with isCache false.
     */
    public void getWithCache(String url, int cacheMode, ObservableEmitter emitter, Class<?> clazz) {
        getCachedAsync(url, cacheMode, false, emitter, clazz);
    }

    /**
     * Blocking GET whose caching comes from newCacheCall, where cacheMode and isCache take effect
     * only while InterCacheManager is empty.
     */
    public void getCachedAsync(String url, int cacheMode, boolean isCache, ObservableEmitter emitter, Class<?> clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getSyncWithCache(typeGet, url, cacheMode, isCache, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    public final void getSyncWithCache(int type, String url, int cacheMode, boolean isCache, ObservableEmitter emitter, Class<?> clazz) throws Exception {
        // isCache is passed on as newCacheCall's onlyNet argument.
        Call call = newCacheCall(url, cacheMode, isCache);
        if (call == null) {
            return;
        }
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                emitter.onError(se);
                emitter.onComplete();
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
            return;
        }
        parseResponse(type, url, response, emitter, clazz);
    }

    /**
     * Blocking GET that emits the body text; same path as getStringSimple.
     */
    public void getStringAsync(String url, ObservableEmitter<? super String> emitter) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getMapStringSync(typeGet, url, null, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }

    }

    /**
     * Same sequence as getMapSync but ends in parseStringResponse, so success emits the raw body
     * String rather than a parsed object.
     */
    public final void getMapStringSync(int type, String url, Map<String, String> params, ObservableEmitter<? super String> emitter) throws Exception {
        Call call =newCallFor(type, url, params);
        if (call == null) {
            return;
        }

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                emitter.onError(se);
                emitter.onComplete();
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
            return;
        }
        parseStringResponse(type, url, response, emitter);
    }

    public void getStringSimple(String url, ObservableEmitter<? super String> emitter) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getMapStringSync(typeGet, url, null, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * Blocking request that, unlike parseResponse, reports onRequestFinished before reading the
     * body and reads codes with getInt. Only code 0 emits a Gson-parsed BaseYJBo; any other code
     * goes to handleErrorCode and the emitter just completes. For example {"code":9} calls
     * handleErrorCode(9, body), then onResponseText(..., "9"), then onComplete. A body with
     * neither key yields -1 and also goes to handleErrorCode.
     */
    public final void getMapParsed(int type, String url, Map<String, String> params, ObservableEmitter emitter, Class<?> clazz) throws Exception {
        // Starts empty so the -6900 message shows an empty body when reading the body itself
        // fails.
        String responseBody = "";
        Call call =newCallFor(type, url, params);
        if (call == null) {
            return;
        }

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                emitter.onError(se);
                emitter.onComplete();
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
            return;
        }

        if (response != null) {
            if (response.isSuccessful()) {
                try {
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), response.code(), null);
                        urlTimeMap.remove(url);
                    }
                    responseBody = response.body().string();
                    JSONObject responseObj = new JSONObject(responseBody);
                    // getInt accepts numbers and numeric strings such as "9"; any other value
                    // throws and ends in the -6900 branch.
                    int errorCode = -1;
                    if (responseObj.has(errorCodeKey)) {
                        errorCode = responseObj.getInt(errorCodeKey);
                    }
                    if (responseObj.has(codeKey)) {
                        errorCode = responseObj.getInt(codeKey);
                    }
                    if (errorCode == 0) {
                        BaseYJBo bo = (BaseYJBo) GsonUtils.getInstance().fromJson(responseBody, clazz);
                        if (emitter != null) {
                            emitter.onNext(bo);
                        }
                    } else {
                        handleErrorCode(errorCode,responseBody);
                        // Same code set that parseResponse forwards to onResponseText.
                        if (errorCode == 2 || errorCode == 9 || errorCode == 12 || errorCode == 1009) {
                            String returnText = response.toString();
                            if (unLoginListener != null && !TextUtils.isEmpty(returnText)) {
                                unLoginListener.onResponseText(returnText, responseBody,errorCode+"");
                                LogUtils.setLog("handleResponseText==" + returnText + "body==" + responseBody);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (emitter != null) {

                        // -6900 equals SE_PARSE_ERROR; the message carries whatever body text was
                        // read.
                        ServiceException se = new ServiceException(-6900, "Unexpected code ::" + "body=" + responseBody, e);
                        emitter.onError(se);
                        if (unLoginListener != null) {
                            unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                            urlTimeMap.remove(url);
                        }
                    }
                }
            } else {
                if (emitter != null) {
                    // For a non-2xx status the HTTP code, such as 503, becomes the
                    // ServiceException code.
                    ServiceException se = new ServiceException(responseCode(response), "request failed " + response);
                    emitter.onError(se);
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                        urlTimeMap.remove(url);
                    }
                }
            }
            // string() already closes the body on success; this close releases the connection in
            // the non-2xx branch, which never reads it.
            try {
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even after onError; RxJava 3 ignores it then.
        if (emitter != null) {
            emitter.onComplete();
        }
    }

    /**
     * Network-first GET with a text fallback. A successful response is parsed, emitted and
     * completed, then stored in YJCache under the URL when it differs from the stored text and its
     * error code is 0. A transport failure, a non-2xx status or a parse error is handed to
     * emitCachedOrError, which emits the stored copy if there is one. Success does not call
     * onRequestFinished.
     */
    public void getWithFallback(String url, ObservableEmitter emitter, Class<?> clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        Call call = newCallFor(typeGet, url, null);
        if (call == null) {
            if (Cxt.isDebug()) {
                throw new NullPointerException("newCall is not null");
            } else {
                return;
            }
        }
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            emitCachedOrError(typeGet, url, emitter, clazz, url, SE_SYNC_ERROR, e);
            return;
        }
        // Without an emitter nothing is parsed, delivered or cached.
        if (emitter == null) {
            return;
        }
        if (response != null) {
            if (response.isSuccessful()) {
                String responseText = "";
                try {
                    responseText = response.body().string();
                    BaseYJBo bo = (BaseYJBo) GsonUtils.getInstance().fromJson(responseText, clazz);
                    emitter.onNext(bo);
                    emitter.onComplete();
                    try {
                        // The cache key is the URL as passed, before the ticket is appended to the
                        // request URL.
                        String cacheText = YJCache.get(getCacheName()).getAsString(url);
                        if (!responseText.equals(cacheText)) {
                            // Keeps a body with a nonzero error code from replacing the last good
                            // copy.
                            if (bo.getErrorCode() == 0) {//无异常情况下缓存
                                YJCache.get(getCacheName()).put(url, responseText);
                            }
                        }
                    } catch (Exception ce) {
                        ce.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ServiceException se = new ServiceException(-6900, "request success but parse_error  ::" +
                            "request=" + response.request().toString() + " :: body=" + responseText, e);
                    // SE_PARSE_ERROR and the wrapped -6900 exception reach the emitter only when
                    // there is no cached copy.
                    emitCachedOrError(typeGet, url, emitter, clazz, url, SE_PARSE_ERROR, se);
                }
            } else {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no cached copy the HTTP status, e.g. 404, becomes the error code, and the
                // cause is the NullPointerException created in emitCachedOrError.
                emitCachedOrError(typeGet, url, emitter, clazz, url, response.code(), null);
            }
        } else {
            emitCachedOrError(typeGet, url, emitter, clazz, url, SE_UNKNOWN, null);
        }
    }

    /**
     * Looks up cacheKey in the getCacheName() store; non-empty text is parsed with clazz and
     * emitted as a normal result, so the subscriber sees no error. Only when nothing is cached
     * does it emit a ServiceException with code e, reporting the timing under url.
     */
    public final void emitCachedOrError(int type, String url, ObservableEmitter emitter, Class<?> clazz, String cacheKey, int e, Throwable throwable) {
        String cacheText = YJCache.get(getCacheName()).getAsString(cacheKey);
        KLog.json("缓存数据", cacheText);
        if (!TextUtils.isEmpty(cacheText)) {
            BaseYJBo bo = (BaseYJBo) GsonUtils.getInstance().fromJson(cacheText, clazz);
            if (emitter != null) {
                emitter.onNext(bo);
                emitter.onComplete();
            }
        } else {
            if (throwable == null) {
                // Gives the ServiceException a cause when the caller had no exception to pass, as
                // for a non-2xx status.
                throwable = new NullPointerException("response is not null");
            }
            if (emitter != null) {
                ServiceException se = new ServiceException(e, throwable);
                emitter.onError(se);
                emitter.onComplete();
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * JSON POST of requestEntity with the ticket as a query parameter and cookie header. POST
     * calls get the per-URL Dns but not the cache interceptors, which newCallWithDns adds only for
     * GET.
     */
    public void postObjectAsync(String url, Object requestEntity, ObservableEmitter emitter, Class<?> clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            postObjectSync(typePost, url, requestEntity, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typePost, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    public final <T> void postObjectSync(int type, String url, Object requestEntity, ObservableEmitter emitter, Class<?> clazz) throws Exception {
        // toJsonBody sends a String unchanged and serialises any other object with Gson.
        Call call = newCallForRequest(url, getUrlTicketRequestBuilder(url).post(toJsonBody(requestEntity)).build());
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                emitter.onError(se);
                emitter.onComplete();
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
            return;
        }
        parseResponse(type, url, response, emitter, clazz);
    }

    /**
     * Same as postTokenAsync with a null token, so no Authorization header is set.
     */
    public void postStringAsync(String url, String requestJson, ObservableEmitter emitter, Class<?> clazz) {
        postTokenAsync(url, requestJson, null, emitter, clazz);
    }

    /**
     * Packs the JSON text and the token into a map under jsonKey and authorizationKey. With
     * typeMultipart, buildRequest turns this into a JSON POST carrying the token as the
     * Authorization header when it is non-empty. The ticket goes only into the cookie header here,
     * not into the URL.
     */
    public void postTokenAsync(String url, String requestJson, String token, ObservableEmitter emitter, Class<?> clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            // LinkedHashMap accepts a null token; buildRequest then skips the header because
            // TextUtils.isEmpty treats null as empty.
            Map<String, String> bodyParams = new LinkedHashMap<>();
            bodyParams.put(jsonKey, requestJson);
            bodyParams.put(authorizationKey, token);
            getMapSync(typeMultipart, url, bodyParams, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeMultipart, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * Form POST whose fields are params plus the ticket, which buildFormBody adds.
     */
    public void postMapAsync(String url, Map<String, String> params, ObservableEmitter emitter, Class<?> clazz) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getMapSync(typePost, url, params, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typePost, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * Shared blocking path: it builds the request for type, executes it and passes the response to
     * parseResponse. When buildRequest yields no request, e.g. typeMultipart with a map lacking
     * jsonKey, newCallFor returns null and this returns without any signal to the emitter.
     */
    public final void getMapSync(int type, String url, Map<String, String> params, ObservableEmitter emitter, Class<?> clazz) throws Exception {
        Call call = newCallFor(type, url, params);
        if (call == null) {
            return;
        }
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                emitter.onError(se);
                emitter.onComplete();
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
            return;
        }
        parseResponse(type, url, response, emitter, clazz);
    }

    /**
     * Wraps downloadImage for Rx. Signals arrive on the main thread via mainHandler, and failures
     * are plain Throwables with no ServiceException code and no onRequestFinished report.
     */
    public void downloadBitmap(String url, ObservableEmitter<? super Bitmap> emitter) {
        downloadImage(url, new HttpDownImageCallBack() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                emitter.onNext(bitmap);
                emitter.onComplete();
            }

            @Override
            public void onFailure() {
                emitter.onError(new Throwable("图片下载出错"));
            }
        });
    }

    /**
     * Same as downloadBitmap, but a null bitmap is replaced by the defaultResId resource decoded
     * through the activity's resources.
     */
    public void downloadImageWithFallback(final Activity activity, int defaultResId, String url, ObservableEmitter<? super Bitmap> emitter) {
        downloadImage(url, new HttpDownImageCallBack() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap == null) {
                    Bitmap emptyBitmap = BitmapFactory.decodeResource(activity.getResources(), defaultResId);
                    emitter.onNext(emptyBitmap);
                } else {
                    emitter.onNext(bitmap);
                }
                emitter.onComplete();
            }

            @Override
            public void onFailure() {
                emitter.onError(new Throwable("图片下载出错"));
            }
        });
    }

    /**
     * Asynchronous image fetch. The request carries the cookie and extra headers but no ticket
     * query parameter, and FORCE_NETWORK sends it to the network. The body is decoded on the
     * OkHttp thread before the result is posted to mainHandler. No status check is made, so a
     * non-2xx body is decoded as well.
     */
    public void downloadImage(String url, HttpDownImageCallBack callBack) {
        Request request = null;
        try {
            request = newRequestBuilder(url).build();
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure();
            }
            return;
        }
        if (request == null) {
            return;
        }
        request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        Dns dns = getDns(url);
        // Plain copy of httpClient, replaced by a copy with the custom Dns only for https URLs.
        OkHttpClient httpClient = this.httpClient.newBuilder().build();
        if (dns != null && url.startsWith(httpScheme)) {
            httpClient = this.httpClient.newBuilder().dns(dns).build();
        }
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                InputStream in = null;
                try {
                    in = response.body().byteStream();
                    // decodeStream returns null rather than throwing when the data is not an
                    // image, so that case reaches onSuccess with null.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure();
                            }
                        }
                    });
                } finally {
                    try {
                        if (in != null) {
                            // Closing the byte stream also closes the response body.
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Blocking multipart POST. viaNet true sends it through httpClient directly, so there is no
     * per-URL Dns or cache interceptor, and the ticket travels only in the cookie header. The
     * result is parsed into clazz by parseResponse.
     */
    public <T> void uploadFilesAsync(String url, ObservableEmitter<? super T> emitter, Class<T> clazz, Map<String, String> params, List<File> files, String... keyNames) {
        MultipartBody.Builder multipartBuilder = buildMultipart(params, files, keyNames);
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            Request request = postBuilder(url, multipartBuilder.build()).build();
            Response response = null;
            try {
                response = newCallWithDns(url, request, true).execute();
            } catch (Exception e) {
                if (emitter != null) {
                    ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                    emitter.onError(se);
                    emitter.onComplete();
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(typePost, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                        urlTimeMap.remove(url);
                    }
                }
                return;
            }
            parseResponse(typePost, url, response, emitter, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typePost, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * File parts are added only when keyNames and files have equal length, either one of each or
     * several of each; any other pairing, such as 2 files and 1 key, sends only params. Each file
     * is streamed as application/octet-stream under its own file name. Each params value goes
     * through String.valueOf, so a null value is sent as the text "null".
     */
    public final MultipartBody.Builder buildMultipart(Map<String, String> params, List<File> files, String[] keyNames) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (keyNames != null && files != null && keyNames.length == 1 && files.size() == 1) {
            final File file = files.get(0);
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            String fileName = file.getName();
            builder.addFormDataPart(keyNames[0], fileName, fileBody);

        } else if (keyNames != null && files != null && keyNames.length == files.size() && files.size() > 1) {
            for (int i = 0; i < files.size(); i++) {
                final File file = files.get(i);
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                String fileName = file.getName();
                builder.addFormDataPart(keyNames[i], fileName, fileBody);
            }
        }
        //遍历集合中的key值
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder;
    }

    /**
     * The int argument is passed on as the cache mode, while the request type reported here is
     * typeGet; the response is emitted as text.
     */
    public void requestStringAsync(int type, String url, ObservableEmitter<? super String> emitter) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getStringTypedSync(typeGet, type, url, null, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typeGet, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }
    }

    /**
     * Blocking request for a caller-chosen method; only GET and POST, in any letter case, are
     * accepted. A non-empty headers JSON replaces getHeaders() entirely. The ticket is sent as a
     * cookie header and, for GET only, URL-encoded into the query. The connect timeout is in
     * milliseconds, e.g. 5000 for five seconds, GET calls also get the shared cache interceptors,
     * and the response is emitted as text.
     */
    public void requestWithMethod(String method, String url, String httpBody, int connectTimeout, String headers, int tag, ObservableEmitter emitter) {
       urlTimeMap.put(url, System.currentTimeMillis());
        int type;
        if ("GET".equalsIgnoreCase(method)) {
            type = typeGet;
        } else if ("POST".equalsIgnoreCase(method)) {
            type = typePost;
        } else {
            // Other methods end with onError alone: no onComplete and no onRequestFinished.
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN,
                        new RuntimeException("此请求方式未组装"));
                emitter.onError(se);
            }
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(headers)) {
            try {
                JSONObject jsonObject = new JSONObject(headers);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    builder.addHeader(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getHeaders() != null && !getHeaders().isEmpty()) {
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                if (!TextUtils.isEmpty(header.getKey())) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        String genArgUrl = url;
        String ticket = getTicket2();
        if (!TextUtils.isEmpty(ticket)) {
            try {
                builder.addHeader(cookieKey, ticket);
                if (type == typeGet) {
                    ticket = URLEncoder.encode(ticket, "utf-8");
                    if (url.contains("?")) {
                        genArgUrl = url + "&" + ticketKey + "=" + ticket;
                    } else {
                        genArgUrl = url + "?" + ticketKey + "=" + ticket;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        builder.url(genArgUrl);

        //tag
        if (tag == 0) {
            // Tag 0 means the request is tagged with the final URL; any other value is used as an
            // Integer tag.
            builder.tag(genArgUrl);
        } else {
            builder.tag(tag);
        }
        if (type == typePost) {
            // An empty body becomes an empty form, since OkHttp requires a body for POST;
            // otherwise the text is sent as JSON.
            if (TextUtils.isEmpty(httpBody)) {
                FormBody formBody = new FormBody.Builder().build();
                builder.post(formBody);
            } else {
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpBody);
                builder.post(body);
            }

        }

        Request request = builder.build();
        OkHttpClient.Builder httpBuilder = httpClient.newBuilder();
        Dns dns = getDns(genArgUrl);
        if (genArgUrl.startsWith(httpScheme) && dns != null) {
            httpBuilder.dns(dns);
        }
        httpBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        OkHttpClient client = httpBuilder.build();
        Call call = null;
        if (type == typeGet) {
            client = withCacheInterceptors(client);
        }
        call = client.newCall(request);
        if (call == null) {
            ServiceException se = new ServiceException(SE_UNKNOWN,
                    new RuntimeException("未知异常"));
            emitter.onError(se);
            if (unLoginListener != null) {
                unLoginListener.onRequestFinished(type, genArgUrl, urlTimeMap.get(genArgUrl), System.currentTimeMillis() - urlTimeMap.get(genArgUrl), se.getCode(), se);
                urlTimeMap.remove(genArgUrl);
            }
            return;
        }
        Response response = null;
        try {
            response = call.execute();
            // parseResponse is inside the try, so exceptions it throws are reported as
            // SE_SYNC_ERROR like a network failure.
            parseResponse(type, genArgUrl, response, emitter, null);
        } catch (Exception e) {
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, genArgUrl, urlTimeMap.get(genArgUrl), System.currentTimeMillis() - urlTimeMap.get(genArgUrl), se.getCode(), se);
                    urlTimeMap.remove(genArgUrl);
                }
            }
            return;
        }

    }

    /**
     * Blocking GET via newCacheCall with onlyNet true; type is used only for reporting.
     */
    public final void getStringTypedSync(int type, int cacheMode, String url, Map<String, String> params,ObservableEmitter<? super String> emitter) throws Exception {
        Call call = newCacheCall(url, cacheMode, true);
        if (call == null) {
            return;
        }

        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                emitter.onError(se);
                emitter.onComplete();
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
            return;
        }
        parseStringResponse(type, url, response, emitter);
    }

    /**
     * A null clazz makes parseResponse emit the body text.
     */
    public final void parseStringResponse(int type, String url, Response response, ObservableEmitter<? super String> emitter) throws Exception {
        parseResponse(type, url, response, emitter, null);
    }

    /**
     * GET through getPlain with viaNet false, emitting the raw body; no ticket or extra headers
     * are added.
     */
    public void getRawAsync(String url, ObservableEmitter emitter) {
        getPlain(url, false, emitter, null);
    }

    /**
     * On any exception it returns e.getMessage() in place of a body, and that message may be null,
     * so callers cannot tell error text from a response by type alone.
     */
    public String postSyncString(String url, Object param) {
        try {
            return postRawString(url, param);
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }


    /**
     * Blocking JSON POST with the ticket in the query and the cookie; it returns the body for any
     * status, since there is no isSuccessful check.
     */
    public final String postRawString(String url, Object param) throws Exception {
        Request request = getUrlTicketRequestBuilder(url)
                .post(toJsonBody(param))
                .build();
        Response response = newCallForRequest(url, request).execute();
        String body = response.body().string();
        return body;
    }

    /**
     * A String is taken as ready JSON; anything else goes through GsonUtils.toJson.
     */
    public RequestBody toJsonBody(Object param) {
        String json = param instanceof String ? (String) param : GsonUtils.toJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return body;
    }

    /**
     * Form POST with the ticket field added by buildFormBody, emitting the body text.
     */
    public void postMapStringAsync(String url, Map<String, String> params, ObservableEmitter<? super String> emitter) {
        urlTimeMap.put(url, System.currentTimeMillis());
        try {
            getMapStringSync(typePost, url, params, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typePost, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }

    }

    /**
     * Same as uploadFilesAsync but emits the body text; here the start time is stored before the
     * multipart body is built.
     */
    public void uploadFilesString(String url, ObservableEmitter<? super String> emitter, Map<String, String> params, List<File> files, String... keyNames) {
        urlTimeMap.put(url, System.currentTimeMillis());
        MultipartBody.Builder multipartBuilder = buildMultipart(params, files, keyNames);
        try {
            Request request = postBuilder(url, multipartBuilder.build()).build();
            Response response = null;
            try {
                response = newCallWithDns(url, request, true).execute();
            } catch (Exception e) {
                if (emitter != null) {
                    ServiceException se = new ServiceException(SE_SYNC_ERROR, e);
                    emitter.onError(se);
                    emitter.onComplete();
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(typePost, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                        urlTimeMap.remove(url);
                    }
                }
                return;
            }
            parseStringResponse(typePost, url, response, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                ServiceException se = new ServiceException(SE_UNKNOWN, e);
                emitter.onError(se);
                if (unLoginListener != null) {
                    unLoginListener.onRequestFinished(typePost, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                    urlTimeMap.remove(url);
                }
            }
        }

    }

    // 按指定方法直接请求，body 与 headers 为 Json 字符串，结果回调给 listener
    public void requestForResult(String url, String method, String body, String headers, ResultListener listener) {
        if (!TextUtils.isEmpty(url) && listener != null
                && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
            new StringBuilder().append("url=").append(url);
            // A null or empty method defaults to GET.
            if (TextUtils.isEmpty(method)) {
                method = "GET";
            }
            FormBody.Builder formBuilder;
            // For POST, a JSON object body is flattened into form fields with optString, so a
            // nested object is sent as its JSON text.
            if (method.equalsIgnoreCase("POST")) {
                formBuilder = new FormBody.Builder();
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject bodyObj = new JSONObject(body);
                        Iterator<String> iterator = bodyObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            formBuilder.add(key, bodyObj.optString(key));
                        }
                    } catch (JSONException e) {
                        // The listener gets 1001, but the request still goes out with the fields
                        // added before the failure, so the listener can be called twice.
                        listener.onResult(url, "Body中的Json解析异常", 1001);
                        e.printStackTrace();
                    }
                }
            } else {
                formBuilder = null;
            }
            Request.Builder requestBuilder = new Request.Builder().url(url)
                    .method(method, formBuilder == null ? null : formBuilder.build());
            if (!TextUtils.isEmpty(headers)) {
                try {
                    JSONObject headerObj = new JSONObject(headers);
                    Iterator<String> iterator = headerObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        requestBuilder.addHeader(key, headerObj.optString(key));
                    }
                } catch (JSONException e) {
                    // As in the body case, 1002 is reported and the request continues with the
                    // headers added so far.
                    listener.onResult(url, "Header中的Json解析异常", 1002);
                    e.printStackTrace();
                }
            }
            Call call = httpClient.newCall(requestBuilder.build());
            try {
                Response response = call.execute();
                if (response != null) {
                    // Any status is passed through with its body, e.g. 404 with the error page
                    // text.
                    listener.onResult(url, response.body().string(), response.code());
                } else {
                    listener.onResult(url, "Response返回数据为null", 1000);
                }
            } catch (Exception e) {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                // The full stack trace text goes to the listener with code 1000.
                listener.onResult(url, "未知错误：" + writer.toString(), 1000);
            }
        }
    }

    // 删除该地址在 OkHttp 缓存目录中的文件（.0 为响应头，.1 为响应体）
    public void removeCache(String url) {
        try {
            // Computes the key OkHttp's Cache uses, the MD5 hex of the request URL. It starts from
            // the URL after getUrlTicketRequestBuilder appends the ticket, so it matches entries
            // stored for requests built that way. Files are deleted only when both exist, and
            // failures are only logged.
            String key = ByteString.encodeUtf8(requestBuilderFor(url).build().url().toString()).md5().hex();
            File cacheDir = getCacheDir2();
            File metaFile = new File(cacheDir.getAbsolutePath(), key + ".0");
            File bodyFile = new File(cacheDir.getAbsolutePath(), key + ".1");
            if (metaFile.exists() && bodyFile.exists()) {
                KLog.d(metaFile.delete() + ";bf=" + bodyFile.delete());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The literals -6800, -6900 and -6700 used elsewhere in this package hold the same values as
     * these constants.
     */
    private static final int SE_SYNC_ERROR = -6800; // 同步请求异常
    protected static final int SE_PARSE_ERROR = -6900; // 同步异步结果解析错误
    protected static final int SE_UNKNOWN = -6700; // 未知错误

    /**
     * Common response handler. A 2xx body must be a JSON object even when clazz is null, because
     * it is parsed before anything is emitted; a body such as "OK" or a JSON array ends as
     * SE_PARSE_ERROR. Codes are read as strings, so {"code":9} and {"code":"9"} both match "9",
     * while "09" does not. The value is then emitted whatever the code. Non-2xx statuses become a
     * ServiceException carrying the HTTP code, and a null response produces only onComplete.
     */
    public final void parseResponse(int type, String url, Response response, ObservableEmitter emitter, Class<?> clazz) throws IOException {
        if (response != null) {
            if (response.isSuccessful()) {
                String responseText = "";
                try {
                    responseText = response.body().string();
                    JSONObject responseObj = new JSONObject(responseText);
                    String errorCode="-1";
                    if (responseObj.has(errorCodeKey)) {
                        errorCode = responseObj.getString(errorCodeKey);
                    }
                    if (responseObj.has(codeKey)) {
                        errorCode = responseObj.getString(codeKey);
                    }
                    if (errorCode .equals("2") ||errorCode .equals("9") ||errorCode .equals("12")   ||errorCode .equals("1009")  ) {
                        String returnText = response.toString();
                        if (unLoginListener != null && !TextUtils.isEmpty(returnText)) {
                            unLoginListener.onResponseText(returnText, responseText,errorCode);
                            LogUtils.setLog("handleResponseText==" + returnText + "body==" + responseText);
                        }
                    }
                    // Reported before emitting, so the elapsed time includes reading the body but
                    // not Gson parsing.
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), response.code(), null);
                        urlTimeMap.remove(url);
                    }

                    // Comparing class names treats String.class like null; a clazz that is not a
                    // BaseYJBo subtype fails the cast and is reported as a parse error.
                    if (clazz == null||clazz.getName().equals(String.class.getName())) {//clazz==null 为字符串
                        if (emitter != null) {
                            emitter.onNext(responseText);
                        }
                    } else {
                        BaseYJBo bo = (BaseYJBo) GsonUtils.getInstance().fromJson(responseText, clazz);
                        if (emitter != null) {
                            emitter.onNext(bo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (emitter != null) {
                        ServiceException se = new ServiceException(SE_PARSE_ERROR, "request success but parse_error  ::request=" + response.request().toString() +
                                " :: body=" + responseText, e);
                        emitter.onError(se);
                        String url2=response.request().url().toString();
                        int code=se.getCode();
                        // The final request URL, after any redirects, decides this: a redirect to
                        // an error/404.html page is reported to the listener as 404 instead of
                        // -6900, while the emitter still gets the -6900 exception.
                        if (url2.contains("error/404.html"))
                            code=404;
                        if (unLoginListener != null) {
                            unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), code, se);
                            urlTimeMap.remove(url);
                        }
                    }
                }
            } else {
                if (emitter != null) {
                    ServiceException se = new ServiceException(responseCode(response), "request failed" +response);
                    emitter.onError(se);
                    if (unLoginListener != null) {
                        unLoginListener.onRequestFinished(type, url, urlTimeMap.get(url), System.currentTimeMillis() - urlTimeMap.get(url), se.getCode(), se);
                        urlTimeMap.remove(url);
                    }
                }
            }
            try {
                // Releases the connection in the non-2xx branch, where the body is never read.
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (emitter != null) {
            emitter.onComplete();
        }

    }

    /**
     * Receives each JSON code other than 0 from getMapParsed together with the whole body text;
     * parseResponse does not call it.
     */
    public abstract void handleErrorCode(int errorCode, String errorText);

    /**
     * A null response maps to SE_UNKNOWN (-6700).
     */
    public final int responseCode(Response response) {
        return response != null ? response.code() : SE_UNKNOWN;
    }

    /**
     * viaNet false: per-URL Dns for https and cache interceptors for GET.
     */
    public final Call newCallForRequest(String url, Request request) {
        return newCallWithDns(url, request, false);
    }

    /**
     * Returns null when buildRequest produces no request for the type or params.
     */
    public final Call newCallFor(int type, String url, Map<String, String> params) {
        return newCallForRequest(url, buildRequest(type, url, params));
    }

    /**
     * viaNet true uses httpClient itself. Otherwise each call builds a derived client, adding the
     * per-URL Dns only for https URLs and the shared cache interceptors only for GET. A null
     * request gives a null call, which callers treat as nothing to send.
     */
    public final Call newCallWithDns(String url, Request request, boolean viaNet) {
        if (request != null) {
            Call call;
            if (!viaNet) {
                OkHttpClient httpClient;
                Dns dns = getDns(url);
                if (url.startsWith(httpScheme) && dns != null) {
                    httpClient = this.httpClient.newBuilder().dns(dns).build();
                } else {
                    httpClient = this.httpClient.newBuilder().build();
                }
                if (("GET").equalsIgnoreCase(request.method())) {
                    httpClient = withCacheInterceptors(httpClient);
                }
                call = httpClient.newCall(request);//设置cache
            } else {
                call = this.httpClient.newCall(request);
            }
            return call;
        }
        return null;

    }

    public final Call newCacheCall(String url, int cacheMode, boolean onlyNet) {
        // requestBuilderFor never sets a method, so this request is a GET and the check below
        // passes.
        Request request = requestBuilderFor(url).build();
        OkHttpClient httpClient;
        Dns dns = getDns(url);
        if (url.startsWith(httpScheme) && dns != null) {
            httpClient = this.httpClient.newBuilder().dns(dns).build();
        } else {
            httpClient = this.httpClient.newBuilder().build();
        }
        if (("GET").equalsIgnoreCase(request.method())) {
            // While InterCacheManager is empty, fresh interceptors are built from cacheMode and
            // onlyNet; otherwise the shared pair is used and both arguments are ignored.
            if (InterCacheManager.getInstance().isEmpty()) {
                httpClient = withCacheInterceptor(httpClient, cacheMode, onlyNet);//配置缓存策略
            } else {
                httpClient = withCacheInterceptors(httpClient);
            }
        }
        return httpClient.newCall(request);
    }

    /**
     * Returns null for a type other than the four constants, for typeMultipart when params lack
     * jsonKey, and for typeRawGet unless jsonKey is the only entry. GET carries the ticket in the
     * query; POST carries it as a form field and leaves the URL unchanged.
     */
    public final Request buildRequest(int type, String url, Map<String, String> params) {

        Request request = null;
        switch (type) {
            case typeGet:
                request = getUrlTicketRequestBuilder(url).build();
                break;
            case typePost:
                //通过map创建FormBody
                RequestBody formBody = buildFormBody(params);
                request = postBuilder(url, formBody).build();
                break;
            case typeMultipart:
                // Entries other than jsonKey and authorizationKey are ignored.
                if (params.containsKey(jsonKey) && params.size() >= 1) {
                    String bodyParam = params.get(jsonKey);
                    Request.Builder builderBodt = postJsonBuilder(url, bodyParam);
                    if (params.containsKey(authorizationKey)) {
                        if (!TextUtils.isEmpty(params.get(authorizationKey))) {
                            // header() replaces any Authorization value that getHeaders() may have
                            // added.
                            builderBodt.header("Authorization", params.get(authorizationKey));
                        }
                    }
                    request = builderBodt.build();
                }
                break;
            case  typeRawGet:
                // e.g. a map holding only the json entry builds a PUT, while one that also holds
                // an authorization entry builds nothing.
                if (params.containsKey(jsonKey) && params.size() == 1) {
                    String bodyParam = params.get(jsonKey);
                    request = putJsonBuilder(url, bodyParam).build();
                }
                break;
        }
        return request;
    }

    public final Request.Builder postJsonBuilder(String url, String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return postBuilder(url, requestBody);
    }

    public final Request.Builder putJsonBuilder(String url, String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return newRequestBuilder(url).put(requestBody);
    }

    /**
     * Adds the cookie and extra headers but no ticket query parameter.
     */
    public final Request.Builder postBuilder(String url, RequestBody formBody) {
        return newRequestBuilder(url).post(formBody);
    }

    /**
     * Writes ticketKey into a copy of the caller's map, overwriting any value there. Entries with
     * null or empty values are dropped, so an empty getTicket2() value is not sent. If building
     * fails, the exception is caught and an empty form body is sent.
     */
    public final RequestBody buildFormBody(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        try {
            //遍历集合中的key值
            if (map == null) {
                map = new HashMap<>();
            } else {
                map = new LinkedHashMap<>(map);
            }
            map.put(ticketKey, getTicket2());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String vaule = entry.getValue();
                if (vaule != null && !vaule.equals("")) {
                    builder.add(key, vaule);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Appends the URL-encoded ticket as the ticketKey query parameter, using & when the URL
     * already has a query. With the default ticketKey, a URL ending "/a?x=1" and ticket "a b"
     * gives ".../a?x=1&ticket=a+b". The tag set by newRequestBuilder stays the URL without the
     * ticket, and the cookie header gets the unencoded value.
     */
    public final Request.Builder getUrlTicketRequestBuilder(String url) {
        String ticket = getTicket2();
        try {
            if (!TextUtils.isEmpty(ticket)) {
                // If encoding fails, the raw ticket is appended.
                ticket = URLEncoder.encode(ticket, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request.Builder builder = newRequestBuilder(url);
        if (!TextUtils.isEmpty(ticket)) {
            if (url.contains("?")) {
                url += "&" + ticketKey + "=" + ticket;
            } else {
                url += "?" + ticketKey + "=" + ticket;
            }

        }
        return builder
                .url(url);
    }

    /**
     * Sets the cookie header from getTicket2(), the extra headers and the URL, and tags the
     * request with the URL string; unlike most builders here it is not final, so a subclass can
     * override it.
     */
    public Request.Builder newRequestBuilder(String url) {
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(getTicket2())) {
            builder.addHeader(cookieKey, getTicket2());
        }
        if (getHeaders() != null && !getHeaders().isEmpty()) {
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                if (!TextUtils.isEmpty(header.getKey())) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        builder.url(url)
                .tag(url);
        return builder;
    }

    /**
     * Alias used by the cache paths and by removeCache, so both see the same ticket-bearing URL.
     */
    public final Request.Builder requestBuilderFor(String url) {
        return getUrlTicketRequestBuilder(url);
    }


    /**
     * The callback runs later on an OkHttp dispatcher thread, not on the caller's thread.
     */
    public final void enqueueCall(final String url, int cacheMode, boolean onlyNet, Callback callback) {

        Call call = newCacheCall(url, cacheMode, onlyNet);
        if (call == null) {
            return;
        }
        call.enqueue(callback);

    }

    /**
     * New interceptor instances carry cacheMode and isCache. The application interceptor sees
     * every call, and the network interceptor sees only those that reach the network.
     */
    private OkHttpClient withCacheInterceptor(OkHttpClient httpClient, int cacheMode, boolean isCache) {

        return httpClient.newBuilder()
                .addInterceptor(new CacheInterceptor(cacheMode, isCache))
                .addNetworkInterceptor(new CacheNetInterceptor(cacheMode, isCache))
                .build();
    }

    /**
     * Adds the shared pair to a copy, so httpClient itself is left without them.
     */
    public final OkHttpClient withCacheInterceptors(OkHttpClient httpClient) {

        return httpClient.newBuilder()
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheNetInterceptor)
                .build();

    }

}
