// Stand-in for React Native's StatusBarModule (the JS engine is not rebuilt here): the "StatusBarManager" native module that JS's status bar control, with none of its JS calls.
package com.facebook.react.modules.statusbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = StatusBarModule.NAME)
public class StatusBarModule extends ReactContextBaseJavaModule {
    public static final String NAME = "StatusBarManager";

    public StatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
