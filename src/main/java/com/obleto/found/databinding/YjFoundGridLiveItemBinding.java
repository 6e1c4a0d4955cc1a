package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of yj_found_grid_live_item, a layout with no bound views or variables.
 */
public abstract class YjFoundGridLiveItemBinding extends ViewDataBinding {
  public YjFoundGridLiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
