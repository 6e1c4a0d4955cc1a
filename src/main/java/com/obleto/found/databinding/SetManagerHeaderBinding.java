package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The header of the manager list: the search bar and the count of members shown above the list.
 */
public abstract class SetManagerHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final android.view.View searchBar;

  @Bindable
  public int mCount;

  public SetManagerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView countText,
      android.view.View searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.searchBar = searchBar;
  }

  public abstract void setCount(int count);

  public int getCount() {
    return mCount;
  }
}
