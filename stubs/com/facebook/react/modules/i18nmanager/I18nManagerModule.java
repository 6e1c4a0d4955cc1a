// Stand-in for React Native's I18nManagerModule (the JS engine is not rebuilt here): the "I18nManager" native module that JS's layout direction and locale, with none of its JS calls.
package com.facebook.react.modules.i18nmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = I18nManagerModule.NAME)
public class I18nManagerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "I18nManager";

    public I18nManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
