// Stand-in for React Native's IntentModule (the JS engine is not rebuilt here): the "IntentAndroid" native module that opens links for JS, with none of its JS calls.
package com.facebook.react.modules.intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = IntentModule.NAME)
public class IntentModule extends ReactContextBaseJavaModule {
    public static final String NAME = "IntentAndroid";

    public IntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
