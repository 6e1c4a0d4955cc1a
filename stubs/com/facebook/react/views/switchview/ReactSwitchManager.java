// Stand-in for React Native's ReactSwitchManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidSwitch", a switch.
package com.facebook.react.views.switchview;

import android.widget.Switch;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactSwitchManager extends ViewManager<Switch, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidSwitch";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected Switch createViewInstance(ThemedReactContext reactContext) {
        return new Switch(reactContext);
    }
}
