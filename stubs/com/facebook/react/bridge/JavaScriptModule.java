// Stand-in for React Native's JavaScriptModule (the JS engine is not rebuilt here): marks an interface whose calls go to a JS module.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
