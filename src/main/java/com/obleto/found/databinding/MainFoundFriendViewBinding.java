/*
 * Holds two views, a close ImageView and a RecyclerView, fixed in the constructor.
 * MainFoundFriendViewBindingImpl finds them with mapBindings and passes 0 observable local fields.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The people-you-may-know strip: its list and close button.
 */
public abstract class MainFoundFriendViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final RecyclerView friendRecyclerView;

  public MainFoundFriendViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImageView,
      RecyclerView friendRecyclerView) {
    // Both views are final and assigned only here, after the superclass has taken the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImageView = closeImageView;
    this.friendRecyclerView = friendRecyclerView;
  }
}
