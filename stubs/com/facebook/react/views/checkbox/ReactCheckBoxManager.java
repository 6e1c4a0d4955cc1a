// Stand-in for React Native's ReactCheckBoxManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidCheckBox", a check box.
package com.facebook.react.views.checkbox;

import android.widget.CheckBox;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactCheckBoxManager extends ViewManager<CheckBox, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidCheckBox";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected CheckBox createViewInstance(ThemedReactContext reactContext) {
        return new CheckBox(reactContext);
    }
}
