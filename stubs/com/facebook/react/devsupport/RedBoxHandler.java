// Stand-in for React Native's RedBoxHandler (the JS engine is not rebuilt here): shows JS errors to a developer.
package com.facebook.react.devsupport;

public interface RedBoxHandler {
}
