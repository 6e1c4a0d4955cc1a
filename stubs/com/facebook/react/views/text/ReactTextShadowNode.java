// Stand-in for React Native's ReactTextShadowNode (the JS engine is not rebuilt here): the layout node behind a JS Text; with no JS tree none is made.
package com.facebook.react.views.text;

import com.facebook.react.uimanager.ReactShadowNode;

public class ReactTextShadowNode extends ReactShadowNode<ReactTextShadowNode> {
}
