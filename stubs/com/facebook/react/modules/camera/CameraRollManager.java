// Stand-in for React Native's CameraRollManager (the JS engine is not rebuilt here): the "CameraRollManager" native module that JS's access to saved photos, with none of its JS calls.
package com.facebook.react.modules.camera;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = CameraRollManager.NAME)
public class CameraRollManager extends ReactContextBaseJavaModule {
    public static final String NAME = "CameraRollManager";

    public CameraRollManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
