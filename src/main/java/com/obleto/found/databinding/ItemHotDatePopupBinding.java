package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of item_hot_date_popup, a layout with no bound views or variables.
 */
public abstract class ItemHotDatePopupBinding extends ViewDataBinding {
  public ItemHotDatePopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
