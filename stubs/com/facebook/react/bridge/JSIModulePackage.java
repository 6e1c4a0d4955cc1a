// Stand-in for React Native's JSIModulePackage (the JS engine is not rebuilt here): modules reached through the JS interface.
package com.facebook.react.bridge;

public interface JSIModulePackage {
}
