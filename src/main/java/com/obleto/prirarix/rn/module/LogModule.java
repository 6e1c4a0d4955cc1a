/*
 * Gives React Native two logging entry points: one writes an app info log under the caller's tag,
 * the other passes the tag and message to a monitor print helper.
 */
package com.obleto.prirarix.rn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.utils.RNLogUtils;

public class LogModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "LogModule";

    public LogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void log(String tag, String log, Promise promise) {
        YjLog.appInfoLog(tag, log);
    }


    @ReactMethod
    public void logToMonitor(String tag, String log){
        // Nothing is returned to JavaScript; the tag and message go unchanged to RNLogUtils.
        RNLogUtils.print222SD(tag,log);
    }
}
