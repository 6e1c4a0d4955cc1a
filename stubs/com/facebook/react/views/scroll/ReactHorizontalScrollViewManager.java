// Stand-in for React Native's ReactHorizontalScrollViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidHorizontalScrollView", a horizontal scroll view.
package com.facebook.react.views.scroll;

import android.widget.HorizontalScrollView;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactHorizontalScrollViewManager extends ViewManager<HorizontalScrollView, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidHorizontalScrollView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected HorizontalScrollView createViewInstance(ThemedReactContext reactContext) {
        return new HorizontalScrollView(reactContext);
    }
}
