// Stand-in for React Native's NativeModule (the JS engine is not rebuilt here): a native module that JS finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
