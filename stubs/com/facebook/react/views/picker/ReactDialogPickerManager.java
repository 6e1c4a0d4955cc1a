// Stand-in for React Native's ReactDialogPickerManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidDialogPicker", a picker that opens a dialog.
package com.facebook.react.views.picker;

import android.widget.Spinner;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactDialogPickerManager extends ViewManager<Spinner, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidDialogPicker";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected Spinner createViewInstance(ThemedReactContext reactContext) {
        return new Spinner(reactContext, android.widget.Spinner.MODE_DIALOG);
    }
}
