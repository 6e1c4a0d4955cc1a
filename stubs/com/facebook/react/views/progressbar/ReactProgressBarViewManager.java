// Stand-in for React Native's ReactProgressBarViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidProgressBar", a progress bar.
package com.facebook.react.views.progressbar;

import android.widget.ProgressBar;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactProgressBarViewManager extends ViewManager<ProgressBar, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidProgressBar";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ProgressBar createViewInstance(ThemedReactContext reactContext) {
        return new ProgressBar(reactContext);
    }
}
