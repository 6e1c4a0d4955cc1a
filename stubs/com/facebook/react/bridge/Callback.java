// Stand-in for React Native's Callback (the JS engine is not rebuilt here): a JS function a native module calls back.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
