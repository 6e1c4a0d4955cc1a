/*
 * Holds the two views of a column detail screen, a back image and a frame container, with no
 * bindable values. The concrete subclass finds the views and passes them to the constructor.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ColumnDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView columnBackImage;

  @NonNull
  public final FrameLayout columnFragmentContainer;

  public ColumnDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView columnBackImage, FrameLayout columnFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.columnBackImage = columnBackImage;
    this.columnFragmentContainer = columnFragmentContainer;
  }
}
