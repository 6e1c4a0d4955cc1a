/*
 * Exposes the single MainFoundReprintContentView of a layout as a typed, non-null field;
 * ViewDataBinding keeps the root view and binding component.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.view.MainFoundReprintContentView;

public abstract class YjMarketNewFoundReprintItemViewMainBinding extends ViewDataBinding {
  @NonNull
  public final MainFoundReprintContentView mainReprintContentView;

  /**
   * Stores the view located by the subclass without searching the layout itself.
   */
  public YjMarketNewFoundReprintItemViewMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MainFoundReprintContentView mainReprintContentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainReprintContentView = mainReprintContentView;
  }
}
