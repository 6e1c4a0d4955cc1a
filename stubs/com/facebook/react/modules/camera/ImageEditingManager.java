// Stand-in for React Native's ImageEditingManager (the JS engine is not rebuilt here): the "ImageEditingManager" native module that crops images for JS, with none of its JS calls.
package com.facebook.react.modules.camera;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = ImageEditingManager.NAME)
public class ImageEditingManager extends ReactContextBaseJavaModule {
    public static final String NAME = "ImageEditingManager";

    public ImageEditingManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
