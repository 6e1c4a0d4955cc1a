// Stand-in for React Native's WritableArray (the JS engine is not rebuilt here): a JS array built on the native side.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);
}
