// Stand-in for React Native's DefaultHardwareBackBtnHandler (the JS engine is not rebuilt here): what runs on back when JS does not take it.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
