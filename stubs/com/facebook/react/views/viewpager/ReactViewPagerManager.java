// Stand-in for React Native's ReactViewPagerManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidViewPager", a pager.
package com.facebook.react.views.viewpager;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactViewPagerManager extends ViewManager<FrameLayout, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidViewPager";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
