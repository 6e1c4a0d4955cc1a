// Stand-in for React Native's ReadableMapKeySetIterator (the JS engine is not rebuilt here): walks the keys of a JS object read on the native side.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
