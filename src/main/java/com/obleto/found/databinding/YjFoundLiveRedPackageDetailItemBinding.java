package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of yj_found_live_red_package_detail_item, a layout with no bound views or variables.
 */
public abstract class YjFoundLiveRedPackageDetailItemBinding extends ViewDataBinding {
  public YjFoundLiveRedPackageDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
