package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of yj_market_float_view, a layout with no bound views or variables.
 */
public abstract class YjMarketFloatViewBinding extends ViewDataBinding {
  public YjMarketFloatViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
