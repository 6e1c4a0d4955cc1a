package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of yj_market_live_item_view_type2, a layout with no bound views or variables.
 */
public abstract class YjMarketLiveItemViewType2Binding extends ViewDataBinding {
  public YjMarketLiveItemViewType2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
