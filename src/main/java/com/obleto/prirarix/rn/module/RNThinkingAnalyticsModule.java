/*
 * Bridges React Native analytics calls to the analytics SDK instance obtained from YJReportUtils.
 * Event properties arrive as a ReadableMap and are converted to a JSONObject before tracking,
 * while timer, login and logout calls pass their arguments straight through. Every bridged method
 * catches any exception, prints it and logs it under the module tag, so failures never propagate
 * back to JavaScript.
 */
package com.obleto.prirarix.rn.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.obleto.prirarix.log.YjLog;
import com.obleto.report.behavior.news.YJReportUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RNThinkingAnalyticsModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNThinkingAnalyticsModule";

    private static final String MODULE_NAME = "RNThinkingAnalyticsModule";
    private static final String MODULE_VERSION = "1.0.0";

    public RNThinkingAnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Returns null for null input; otherwise copies each entry whose key and value are non-null,
     * so {a:"x", b:null} yields {"a":"x"}. An entry that JSONObject rejects is skipped on its own
     * rather than failing the whole conversion.
     */
    private JSONObject convertToJSONObject(ReadableMap properties) {
        if (properties == null) {
            return null;
        }
        JSONObject propertiess = new JSONObject();
        // The cast expects the bridge to pass a ReadableNativeMap; any other ReadableMap
        // implementation throws ClassCastException, which the catch block in track absorbs.
        HashMap<String, Object> map = ((ReadableNativeMap) properties).toHashMap();
        for (String key : map.keySet()) {
            if (key != null && map.get(key) != null) {
                try {
                    propertiess.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return propertiess;
    }

    @ReactMethod
    public void track(String eventName, ReadableMap properties) {
        try {
            YJReportUtils.getThinkingSdk().track(eventName, convertToJSONObject(properties));
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, "" + e.toString());
        }
    }

    @ReactMethod
    public void trackTimerBegin(String eventName) {
        try {
            YJReportUtils.getThinkingSdk().timeEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, "" + e.toString());
        }
    }

    @ReactMethod
    public void login(String loginId) {
        try {
            YJReportUtils.getThinkingSdk().login(loginId);
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, "" + e.toString());
        }
    }

    @ReactMethod
    public void logout() {
        try {
            YJReportUtils.getThinkingSdk().logout();
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog(TAG, "" + e.toString());
        }
    }
}
