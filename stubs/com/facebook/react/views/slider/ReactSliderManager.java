// Stand-in for React Native's ReactSliderManager (the JS engine is not rebuilt here): makes the Android view behind JS's "RCTSlider", a slider.
package com.facebook.react.views.slider;

import android.widget.SeekBar;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactSliderManager extends ViewManager<SeekBar, ReactShadowNode> {
    public static final String REACT_CLASS = "RCTSlider";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected SeekBar createViewInstance(ThemedReactContext reactContext) {
        return new SeekBar(reactContext);
    }
}
