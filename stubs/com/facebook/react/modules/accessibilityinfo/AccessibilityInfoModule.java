// Stand-in for React Native's AccessibilityInfoModule (the JS engine is not rebuilt here): the "AccessibilityInfo" native module that JS's accessibility state, with none of its JS calls.
package com.facebook.react.modules.accessibilityinfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = AccessibilityInfoModule.NAME)
public class AccessibilityInfoModule extends ReactContextBaseJavaModule {
    public static final String NAME = "AccessibilityInfo";

    public AccessibilityInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
