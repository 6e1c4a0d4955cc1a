// Stand-in for React Native's FrescoBasedReactTextInlineImageViewManager (the JS engine is not rebuilt here): makes the Android view behind JS's "RCTTextInlineImage", an image inside text.
package com.facebook.react.views.text.frescosupport;

import android.widget.ImageView;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class FrescoBasedReactTextInlineImageViewManager extends ViewManager<ImageView, ReactShadowNode> {
    public static final String REACT_CLASS = "RCTTextInlineImage";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
