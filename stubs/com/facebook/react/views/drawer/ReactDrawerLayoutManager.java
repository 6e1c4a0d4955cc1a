// Stand-in for React Native's ReactDrawerLayoutManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidDrawerLayout", a drawer layout.
package com.facebook.react.views.drawer;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactDrawerLayoutManager extends ViewManager<FrameLayout, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidDrawerLayout";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
