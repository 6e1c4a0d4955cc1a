// Stand-in for React Native's ReactTextViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "RCTText", text.
package com.facebook.react.views.text;

import android.widget.TextView;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactTextViewManager extends ViewManager<TextView, ReactShadowNode> {
    public static final String REACT_CLASS = "RCTText";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        return new TextView(reactContext);
    }
}
