/*
 * Lets React Native write a single message to the app info log, always under this module's fixed
 * tag rather than one chosen by the caller.
 */
package com.obleto.prirarix.rn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.obleto.prirarix.log.YjLog;

public class LoggerModule extends ReactContextBaseJavaModule {
    /**
     * Tag used for every entry, so all messages sent through this module are grouped together in
     * the log.
     */
    private static final String TAG = "LoggerModule";
    private static final String MODULE_NAME = "LoggerModule";

    public LoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void log(String log, Promise promise) {
        YjLog.appInfoLog(TAG, log);
    }
}
