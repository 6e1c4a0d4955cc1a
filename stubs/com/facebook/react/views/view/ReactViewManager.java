// Stand-in for React Native's ReactViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "RCTView", a plain view.
package com.facebook.react.views.view;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactViewManager extends ViewManager<FrameLayout, ReactShadowNode> {
    public static final String REACT_CLASS = "RCTView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
