// Stand-in for React Native's ReactShadowNode (the JS engine is not rebuilt here): the layout node behind a native view; with no JS tree it holds nothing.
package com.facebook.react.uimanager;

public class ReactShadowNode<T extends ReactShadowNode> {
}
