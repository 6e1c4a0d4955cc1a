/*
 * Runs HTTP requests on behalf of React Native and settles a promise with the outcome. sendRequest
 * wraps the shared network tool in an Observable that does its work on the IO scheduler and
 * delivers results on the Android main thread. Each emitted string resolves the promise, and an
 * error rejects it with a code taken from ServiceException or a fixed fallback. A second method
 * returns the mini program share environment version.
 */
package com.obleto.prirarix.rn.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.obleto.prirarix.bsnet.Exception.ServiceException;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.MiniProgramSharePolicy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * rn网络请求模块
 */
public class NetworkModule extends ReactContextBaseJavaModule {

    @NonNull
    @Override
    public String getName() {
        return "NetworkModule";
    }

    public NetworkModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void sendRequest(final String method, final String url, final String data, final int timeOut, final String headers, final int requestId, final Promise promise) {
        // Results reach the observer only through the emitter handed to the network tool;
        // subscribeOn moves this block to an IO thread, and observeOn runs the observer callbacks
        // on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YjLog.appNetInfo("RN_Network", "url: " + url);
                YJApiNetTools.getInstance().requestWithMethod(method, url, data, timeOut, headers, requestId, emitter);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<String>() {

              @Override
              public void onComplete() {

              }


              @Override
              public void onError(Throwable e) {
                  // Server-side failures carry their own code, which is converted with
                  // String.valueOf and becomes the rejection code seen by JavaScript.
                  if (e instanceof ServiceException) {
                      ServiceException serviceException = (ServiceException) e;
                      promise.reject(String.valueOf(serviceException.getCode()), e);
                  } else {
                      // Any other throwable is rejected under the fixed code string "6600", so
                      // JavaScript always receives a string code.
                      promise.reject(String.valueOf(6600), e);
                  }
              }

              @Override
              public void onSubscribe(Disposable disposable) {
              }

              @Override
              public void onNext(String s) {
                  YjLog.appNetInfo("RN_Network", "success: " + s);
                  // The raw response string is logged and then passed unchanged to JavaScript.
                  promise.resolve(s);
              }
          });

    }

    @ReactMethod
    public void getMiniProgramShareEnvVersion(Promise promise) {
        // Resolves immediately with whatever value the policy class reports.
        promise.resolve(MiniProgramSharePolicy.getEnvVersion());
    }
}
