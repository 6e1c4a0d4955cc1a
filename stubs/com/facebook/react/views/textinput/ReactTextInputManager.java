// Stand-in for React Native's ReactTextInputManager (the JS engine is not rebuilt here): makes the Android view behind JS's "AndroidTextInput", a text input.
package com.facebook.react.views.textinput;

import android.widget.EditText;

import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactTextInputManager extends ViewManager<EditText, ReactShadowNode> {
    public static final String REACT_CLASS = "AndroidTextInput";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected EditText createViewInstance(ThemedReactContext reactContext) {
        return new EditText(reactContext);
    }
}
