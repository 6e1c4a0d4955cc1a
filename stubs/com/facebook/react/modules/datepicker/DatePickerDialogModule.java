// Stand-in for React Native's DatePickerDialogModule (the JS engine is not rebuilt here): the "DatePickerAndroid" native module that date picker dialog for JS, with none of its JS calls.
package com.facebook.react.modules.datepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = DatePickerDialogModule.NAME)
public class DatePickerDialogModule extends ReactContextBaseJavaModule {
    public static final String NAME = "DatePickerAndroid";

    public DatePickerDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
