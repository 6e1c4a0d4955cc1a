// Stand-in for React Native's ARTSurfaceViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "ARTSurfaceView", a vector drawing surface.
package com.facebook.react.views.art;

import android.view.TextureView;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ARTSurfaceViewManager extends ViewManager<TextureView, ReactShadowNode> {
    public static final String REACT_CLASS = "ARTSurfaceView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected TextureView createViewInstance(ThemedReactContext reactContext) {
        return new TextureView(reactContext);
    }
}
