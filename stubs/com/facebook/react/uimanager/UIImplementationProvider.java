// Stand-in for React Native's UIImplementationProvider (the JS engine is not rebuilt here): makes the layout engine native views are placed by.
package com.facebook.react.uimanager;

public class UIImplementationProvider {
}
