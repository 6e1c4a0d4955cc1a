// Stand-in for React Native's SoundManagerModule (the JS engine is not rebuilt here): the "SoundManager" native module that plays system sounds for JS, with none of its JS calls.
package com.facebook.react.modules.sound;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = SoundManagerModule.NAME)
public class SoundManagerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "SoundManager";

    public SoundManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
