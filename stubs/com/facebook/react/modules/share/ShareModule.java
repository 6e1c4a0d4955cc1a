// Stand-in for React Native's ShareModule (the JS engine is not rebuilt here): the "ShareModule" native module that JS's share sheet, with none of its JS calls.
package com.facebook.react.modules.share;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = ShareModule.NAME)
public class ShareModule extends ReactContextBaseJavaModule {
    public static final String NAME = "ShareModule";

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
