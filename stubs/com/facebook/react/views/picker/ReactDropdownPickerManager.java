// Stand-in for React Native's ReactDropdownPickerManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidDropdownPicker", a drop-down picker.
package com.facebook.react.views.picker;

import android.widget.Spinner;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactDropdownPickerManager extends ViewManager<Spinner, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidDropdownPicker";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected Spinner createViewInstance(ThemedReactContext reactContext) {
        return new Spinner(reactContext, android.widget.Spinner.MODE_DROPDOWN);
    }
}
