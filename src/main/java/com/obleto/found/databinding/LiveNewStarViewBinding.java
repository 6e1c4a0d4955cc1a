/*
 * Base binding for a layout with a root ConstraintLayout, a RecyclerView and two text views, each
 * exposed as a final field; it declares no data variables.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveNewStarViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView newStarList;

  @NonNull
  public final TextView newStarText;

  @NonNull
  public final TextView viewMore;

  /**
   * The subclass passes in views it has already found in the layout; they are stored unchanged and
   * never reassigned.
   */
  protected LiveNewStarViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, RecyclerView newStarList, TextView newStarText,
      TextView viewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.newStarList = newStarList;
    this.newStarText = newStarText;
    this.viewMore = viewMore;
  }
}
