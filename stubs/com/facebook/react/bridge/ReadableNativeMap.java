// Stand-in for React Native's ReadableNativeMap (the JS engine is not rebuilt here): a JS object's entries, held in a map.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
    protected final HashMap<String, Object> entries;

    public ReadableNativeMap(Map<String, Object> entries) {
        this.entries = new HashMap<>(entries);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(entries);
    }
}
