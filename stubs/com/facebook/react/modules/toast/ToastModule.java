// Stand-in for React Native's ToastModule (the JS engine is not rebuilt here): the "ToastAndroid" native module that shows short messages for JS, with none of its JS calls.
package com.facebook.react.modules.toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = ToastModule.NAME)
public class ToastModule extends ReactContextBaseJavaModule {
    public static final String NAME = "ToastAndroid";

    public ToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
