// Stand-in for React Native's AppStateModule (the JS engine is not rebuilt here): the "AppState" native module that tells JS whether the app is in front, with none of its JS calls.
package com.facebook.react.modules.appstate;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = AppStateModule.NAME)
public class AppStateModule extends ReactContextBaseJavaModule {
    public static final String NAME = "AppState";

    public AppStateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
