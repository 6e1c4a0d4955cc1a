// Stand-in for React Native's JavaScriptExecutorFactory (the JS engine is not rebuilt here): makes the executor JS runs on.
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
