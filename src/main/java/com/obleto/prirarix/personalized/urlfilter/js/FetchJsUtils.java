/*
 * Carries HTTP requests asked for by a WebView's JavaScript and hands each result back to a named
 * JS function. collectAndSend goes to fetchDeviceIdAndSend, which first asks a fixed endpoint for
 * a client identifier on an IO thread. If that fails it uses the local IP address instead, then
 * calls requestJsResponse through dispatch. requestJsResponse makes the requested call and, on the
 * main thread, invokes the JS function with the status code, the body and a JSON metadata string.
 * fetchDeviceId is a separate path that only delivers the identifier to a Consumer. One shared
 * instance is created lazily.
 */
package com.obleto.prirarix.personalized.urlfilter.js;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.ResultListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchJsUtils {
    /**
     * volatile makes the double-checked locking below work, so another thread never sees a
     * reference to a half-constructed instance.
     */
    public static volatile FetchJsUtils instance;
    private FetchJsUtils(){}
    public static FetchJsUtils getInstance(){
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (FetchJsUtils.class) {
                if (instance == null) {
                    instance = new FetchJsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 组装请求的参数，拿到请求结果后再返回给js
     */
    public void collectAndSend(final WebView webView, final String jsFunctionName, final String url, final String method, final String header, final String requestBody) {
        // The identifier lookup always runs before the caller's request, because the identifier is
        // sent to JS with the response metadata.
        fetchDeviceIdAndSend(webView, jsFunctionName, url, method, header, requestBody);
    }

    /**
     * 请求CIP
     */
    @SuppressLint("CheckResult")
    public void fetchDeviceId(Consumer<String> listener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                // Observable.create routes anything thrown here to the error consumer, and each
                // callback emits its raw response body as one item.
                YJApiNetTools.getInstance().requestForResult("https://exservice.12306.cn/excater/bonree/grip", "GET", null, null, new ResultListener() {
                    @Override
                    public void onResult(String contentKey, String content, int resultCode) {
                        emitter.onNext(content);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        YjLog.appInfoLog("FetchJsUtils", s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                String di = object.optString("di");
                                if (listener != null) {
                                    listener.accept(di);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                if (listener != null) {
                                    listener.accept("0.0.0.0");
                                }
                            }
                        } else if (listener != null) {
                            listener.accept("0.0.0.0");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (listener != null) {
                            listener.accept("0.0.0.0");
                        }
                    }
                });
    }

    /**
     * 请求js数据并返回
     */
    public final void requestJsResponse(final WebView webView, final String cip, final String jsFunctionName, final String url, final String method, final String header, final String requestBody) {
        // The time is captured before the request is issued, so timeStamp marks when the call
        // started, not when the response arrived.
        final long currentTimeMillis = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Throwable {
                YJApiNetTools.getInstance().requestForResult(url, method, requestBody, header, new ResultListener() {

                    @Override
                    public void onResult(String contentKey, String content, int resultCode) {
                        // Packing the body and status into one JSONObject lets a single emitted
                        // item carry both across the thread switch; a null content makes org.json
                        // drop the key, so the optString below yields "".
                        JSONObject object = new JSONObject();
                        try {
                            object.put("responseBody", content);
                            object.put("code", resultCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        emitter.onNext(object);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        String responseBody = jsonObject.optString("responseBody");
                        int code = jsonObject.optInt("code");
                        // Metadata for the JS side: the resolved cip, the start time and the
                        // network method that AppPreference reports.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("cip", cip);
                            obj.put("timeStamp", currentTimeMillis);
                            obj.put("httpDns", AppPreference.getInstance().getNetworkMethod());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The JS function receives three arguments, for example 200, the response
                        // text and a string like {"cip":"…","timeStamp":…,"httpDns":…}.
                        WebViewUtils.callJsFunctionWithArgs(webView, jsFunctionName, code, responseBody, obj.toString());
                    }
                });
    }

    /**
     * 拿到cip，发送请求
     */
    public final void fetchDeviceIdAndSend(final WebView webView, final String jsFunctionName, final String url, final String method, final String header, final String requestBody) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                YJApiNetTools.getInstance().requestForResult("https://exservice.12306.cn/excater/bonree/grip", "GET", null, null, new ResultListener() {
                    @Override
                    public void onResult(String contentKey, String content, int resultCode) {
                        emitter.onNext(content);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        YjLog.appInfoLog("FetchJsUtils", s);
                        // The local IP is read first as the default, so an empty response,
                        // malformed JSON or an empty "di" still leaves a value to send; for
                        // example, {"di":""} keeps the local address.
                        String cip = MonitorNetworkUtils.getIpAddress2(true);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                String di = object.optString("di");
                                if (!TextUtils.isEmpty(di)) {
                                    cip = di;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The real request is issued only after the identifier is settled, so the
                        // cip in the metadata matches what was resolved.
                        dispatch(FetchJsUtils.this, webView, cip, jsFunctionName, url, method, header, requestBody);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // On a stream error the request still goes out with the local IP, so the
                        // JS callback fires even when the identifier lookup fails.
                        dispatch(FetchJsUtils.this, webView, MonitorNetworkUtils.getIpAddress2(true), jsFunctionName, url, method, header, requestBody);
                    }
                });
    }

    /**
     * Static forwarder; the anonymous consumers pass FetchJsUtils.this explicitly to reach the
     * instance method.
     */
    public static void dispatch(FetchJsUtils request, WebView webView, String cip, String jsFunctionName, String url, String method, String header, String requestBody) {
        request.requestJsResponse(webView, cip, jsFunctionName, url, method, header, requestBody);
    }
}
