// Stand-in for React Native's WritableMap (the JS engine is not rebuilt here): a JS object built on the native side.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putArray(String key, ReadableArray value);
}
