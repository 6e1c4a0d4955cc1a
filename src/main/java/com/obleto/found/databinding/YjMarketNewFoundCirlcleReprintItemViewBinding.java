/*
 * Exposes the one FoundUserCircleReprintView of a layout as a typed, non-null field;
 * ViewDataBinding holds the root and binding component.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.view.FoundUserCircleReprintView;

public abstract class YjMarketNewFoundCirlcleReprintItemViewBinding extends ViewDataBinding {
  @NonNull
  public final FoundUserCircleReprintView reprintCircleView;

  /**
   * Stores the view supplied by the subclass, which locates it; nothing is looked up here.
   */
  public YjMarketNewFoundCirlcleReprintItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FoundUserCircleReprintView reprintCircleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reprintCircleView = reprintCircleView;
  }
}
