// Stand-in for React Native's ARTRenderableViewManager (the JS engine is not rebuilt here): the managers of JS's vector group, shape and text nodes.
package com.facebook.react.views.art;

import android.view.View;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ARTRenderableViewManager extends ViewManager<View, ReactShadowNode> {
    private final String className;

    public static ARTRenderableViewManager createARTGroupViewManager() {
        return new ARTRenderableViewManager("ARTGroup");
    }

    public static ARTRenderableViewManager createARTShapeViewManager() {
        return new ARTRenderableViewManager("ARTShape");
    }

    public static ARTRenderableViewManager createARTTextViewManager() {
        return new ARTRenderableViewManager("ARTText");
    }

    ARTRenderableViewManager(String className) {
        this.className = className;
    }

    @Override
    public String getName() {
        return className;
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
