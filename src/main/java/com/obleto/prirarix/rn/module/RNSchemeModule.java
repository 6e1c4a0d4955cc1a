/*
 * Forwards scheme strings from React Native to EventBus subscribers as events that carry the
 * caller's promise, so the subscriber that handles the event settles it. Both entry points share a
 * debounce: the last accepted scheme and its uptime timestamp are kept in fields, and a call
 * repeating the same scheme within 500 ms of the previous accepted call is rejected instead of
 * posted.
 */
package com.obleto.prirarix.rn.module;

import android.os.SystemClock;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.dao.RNSchemeEventBo;

import org.greenrobot.eventbus.EventBus;

public class RNSchemeModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNSchemeModule";

    public RNSchemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void rnMethod(String scheme, Promise promise) {
        YjLog.appInfoLog(TAG, "rnMethod Scheme = " + scheme);
        // Example: scheme A is accepted at uptime 1000 ms; a second A at 1300 gives 300 < 500 and
        // is dropped, while A at 1600 or a different scheme at 1300 passes. The uptime clock keeps
        // wall-clock changes from affecting the window.
        if (SystemClock.uptimeMillis() - tempTime < 500 && tempScheme.equals(scheme)) {
            YjLog.appInfoLog(TAG, "RN规则过快重复调用---过滤");
            promise.reject("Repeated scheme call dropped");
            return;
        }
        // Only accepted calls refresh the timestamp, so dropped repeats do not extend the window.
        tempTime = SystemClock.uptimeMillis();
        tempScheme = scheme;
        try {
            // The promise travels inside the event, and this method does not resolve it when
            // posting succeeds.
            EventBus.getDefault().post(new RNSchemeEventBo(scheme, promise));
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
            YjLog.appInfoLog(TAG, e);
        }
    }


    @ReactMethod
    public void rnPageMethod(String fromPage, String scheme, Promise promise) {
        YjLog.appInfoLog(TAG, fromPage + " ; Scheme = " + scheme);
        // Uses the same fields as rnMethod, so a repeat is caught across both methods whatever
        // fromPage is.
        if (SystemClock.uptimeMillis() - tempTime < 500 && tempScheme.equals(scheme)) {
            YjLog.appInfoLog(TAG, "RN规则过快重复调用---过滤");
            promise.reject("Repeated scheme call dropped");
            return;
        }
        tempTime = SystemClock.uptimeMillis();
        tempScheme = scheme;
        try {
            EventBus.getDefault().post(new RNSchemeEventBo(fromPage, scheme, promise));
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
            YjLog.appInfoLog(TAG, e);
        }
    }


    //region 防规则过快重复调用
    private String tempScheme = "";
    /**
     * Given the initial empty scheme and zero time, a first call is filtered only if its scheme is
     * empty and uptime is under 500 ms.
     */
    private long tempTime = 0L;

    //endregion
}
