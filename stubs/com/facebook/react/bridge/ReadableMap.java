// Stand-in for React Native's ReadableMap (the JS engine is not rebuilt here): a JS object read on the native side.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();

    ReadableMapKeySetIterator keySetIterator();

    String getString(String name);
}
