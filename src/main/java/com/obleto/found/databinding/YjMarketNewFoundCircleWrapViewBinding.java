/*
 * Exposes the one FoundUserCircleView of a layout as a typed, non-null field, while
 * ViewDataBinding keeps the root view and binding component.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.view.FoundUserCircleView;

public abstract class YjMarketNewFoundCircleWrapViewBinding extends ViewDataBinding {
  @NonNull
  public final FoundUserCircleView userCircleView;

  /**
   * The subclass finds the view and passes it in; this constructor only stores it.
   */
  public YjMarketNewFoundCircleWrapViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FoundUserCircleView userCircleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userCircleView = userCircleView;
  }
}
