// Stand-in for React Native's VibrationModule (the JS engine is not rebuilt here): the "Vibration" native module that vibrates the device for JS, with none of its JS calls.
package com.facebook.react.modules.vibration;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = VibrationModule.NAME)
public class VibrationModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Vibration";

    public VibrationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
