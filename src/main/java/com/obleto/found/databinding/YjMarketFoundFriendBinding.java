/*
 * Holds the single exposed view as a final field, set once by the constructor. A subclass passes
 * it in from its mapped slots.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The find-friends screen: its back button.
 */
public abstract class YjMarketFoundFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  public YjMarketFoundFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }
}
