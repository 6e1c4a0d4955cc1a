// Stand-in for React Native's ReactImageManager (the JS engine is not rebuilt here): makes the Android view behind JS's "RCTImageView", an image.
package com.facebook.react.views.image;

import android.widget.ImageView;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactImageManager extends ViewManager<ImageView, ReactShadowNode> {
    public static final String REACT_CLASS = "RCTImageView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
