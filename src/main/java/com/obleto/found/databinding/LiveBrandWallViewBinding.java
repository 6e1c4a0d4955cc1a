/*
 * Base binding for a layout with a RecyclerView and two text views; it keeps final references to
 * them for callers and declares no data variables.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveBrandWallViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView newStarList;

  @NonNull
  public final TextView newStarText;

  @NonNull
  public final TextView viewMore;

  /**
   * Takes the views a subclass has already found in the layout and stores them unchanged.
   */
  protected LiveBrandWallViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView newStarList, TextView newStarText, TextView viewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newStarList = newStarList;
    this.newStarText = newStarText;
    this.viewMore = viewMore;
  }
}
