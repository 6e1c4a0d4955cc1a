// Stand-in for React Native's ReactHorizontalScrollContainerViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidHorizontalScrollContentView", the content of a horizontal scroll view.
package com.facebook.react.views.scroll;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactHorizontalScrollContainerViewManager extends ViewManager<FrameLayout, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidHorizontalScrollContentView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
