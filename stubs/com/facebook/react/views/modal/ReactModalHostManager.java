// Stand-in for React Native's ReactModalHostManager (the JS engine is not rebuilt here): makes the Android view behind JS's "RCTModalHostView", a modal.
package com.facebook.react.views.modal;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactModalHostManager extends ViewManager<FrameLayout, ReactShadowNode> {
    public static final String REACT_CLASS = "RCTModalHostView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
