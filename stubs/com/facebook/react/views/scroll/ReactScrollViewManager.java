// Stand-in for React Native's ReactScrollViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "RCTScrollView", a vertical scroll view.
package com.facebook.react.views.scroll;

import android.widget.ScrollView;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactScrollViewManager extends ViewManager<ScrollView, ReactShadowNode> {
    public static final String REACT_CLASS = "RCTScrollView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ScrollView createViewInstance(ThemedReactContext reactContext) {
        return new ScrollView(reactContext);
    }
}
