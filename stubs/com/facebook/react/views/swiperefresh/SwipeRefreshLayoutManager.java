// Stand-in for React Native's SwipeRefreshLayoutManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidSwipeRefreshLayout", a pull-to-refresh layout.
package com.facebook.react.views.swiperefresh;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class SwipeRefreshLayoutManager extends ViewManager<FrameLayout, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidSwipeRefreshLayout";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
