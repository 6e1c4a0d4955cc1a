// Stand-in for React Native's ReadableArray (the JS engine is not rebuilt here): a JS array read on the native side.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);
}
