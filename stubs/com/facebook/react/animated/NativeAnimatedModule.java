// Stand-in for React Native's NativeAnimatedModule (the JS engine is not rebuilt here): the "NativeAnimatedModule" native module that runs JS animations natively, with none of its JS calls.
package com.facebook.react.animated;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = NativeAnimatedModule.NAME)
public class NativeAnimatedModule extends ReactContextBaseJavaModule {
    public static final String NAME = "NativeAnimatedModule";

    public NativeAnimatedModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
