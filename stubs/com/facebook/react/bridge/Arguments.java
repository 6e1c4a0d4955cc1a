// Stand-in for React Native's Arguments (the JS engine is not rebuilt here): makes the maps and arrays handed to JS.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }
}
