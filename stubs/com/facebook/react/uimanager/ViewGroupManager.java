// Stand-in for React Native's ViewGroupManager (the JS engine is not rebuilt here): a view manager whose native view holds child views.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, ReactShadowNode> {
}
