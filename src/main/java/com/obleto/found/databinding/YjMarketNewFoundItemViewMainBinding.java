/*
 * Exposes the single MainFoundContentView of a layout as a typed, non-null field alongside the
 * root held by ViewDataBinding.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.view.MainFoundContentView;

public abstract class YjMarketNewFoundItemViewMainBinding extends ViewDataBinding {
  @NonNull
  public final MainFoundContentView mainContentView;

  /**
   * Only stores the view the subclass found.
   */
  public YjMarketNewFoundItemViewMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MainFoundContentView mainContentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContentView = mainContentView;
  }
}
