// Stand-in for React Native's TimePickerDialogModule (the JS engine is not rebuilt here): the "TimePickerAndroid" native module that time picker dialog for JS, with none of its JS calls.
package com.facebook.react.modules.timepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = TimePickerDialogModule.NAME)
public class TimePickerDialogModule extends ReactContextBaseJavaModule {
    public static final String NAME = "TimePickerAndroid";

    public TimePickerDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
