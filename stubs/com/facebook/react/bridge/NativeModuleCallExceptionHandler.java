// Stand-in for React Native's NativeModuleCallExceptionHandler (the JS engine is not rebuilt here): is handed what a native module call throws.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
