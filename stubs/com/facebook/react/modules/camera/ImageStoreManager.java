// Stand-in for React Native's ImageStoreManager (the JS engine is not rebuilt here): the "ImageStoreManager" native module that JS's store of image data, with none of its JS calls.
package com.facebook.react.modules.camera;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = ImageStoreManager.NAME)
public class ImageStoreManager extends ReactContextBaseJavaModule {
    public static final String NAME = "ImageStoreManager";

    public ImageStoreManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
