/*
 * Base binding for a live-item layout that exposes its image, container and two text views as
 * final fields, plus a bindable LiveBo variable. Subclasses supply the views from an inflated
 * layout and set mLiveBo through their setter, and each rebind reads it to update the views.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.foundlib.bo.LiveBo;

public abstract class FoundLiveItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView liveImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @Bindable
  protected LiveBo mLiveBo;

  protected FoundLiveItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView liveImage, ConstraintLayout container, TextView statusText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveImage = liveImage;
    this.container = container;
    this.statusText = statusText;
    this.countText = countText;
  }
}
