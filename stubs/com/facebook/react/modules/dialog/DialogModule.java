// Stand-in for React Native's DialogModule (the JS engine is not rebuilt here): the "DialogManagerAndroid" native module that shows alert dialogs for JS, with none of its JS calls.
package com.facebook.react.modules.dialog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = DialogModule.NAME)
public class DialogModule extends ReactContextBaseJavaModule {
    public static final String NAME = "DialogManagerAndroid";

    public DialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
