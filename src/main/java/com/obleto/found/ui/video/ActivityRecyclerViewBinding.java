/*
 * Declares the data-binding class for a screen with a pull-to-refresh list, a cover image, a back
 * button, a header image and a loading overlay. It holds final references to those views and two
 * bindable Boolean variables. A concrete subclass implements the two setters and turns the
 * variables into view visibility.
 */
package com.obleto.found.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.view.DouyinLoadingView;

public abstract class ActivityRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView listItemRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final DouyinLoadingView loadingView;

  @NonNull
  public final ImageView headerView;

  @NonNull
  public final RelativeLayout loadingContainer;

  /**
   * Read by the subclass when bindings run: true hides loadingContainer, while false or null shows
   * it.
   */
  @Bindable
  public Boolean loadingHidden;

  /**
   * Drives headerView, not backButton: true shows headerView, while false or null hides it.
   */
  @Bindable
  public Boolean backVisible;

  /**
   * The subclass locates every view from the inflated root and passes them in; this constructor
   * only forwards the binding component, the root and the observable-field count to
   * ViewDataBinding and stores the views.
   */
  public ActivityRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RecyclerView listItemRecycler, SmartRefreshLayout refreshLayout,
      ImageView backButton, ImageView coverImage, DouyinLoadingView loadingView,
      ImageView headerView, RelativeLayout loadingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.listItemRecycler = listItemRecycler;
    this.refreshLayout = refreshLayout;
    this.backButton = backButton;
    this.coverImage = coverImage;
    this.loadingView = loadingView;
    this.headerView = headerView;
    this.loadingContainer = loadingContainer;
  }

  public abstract void setLoadingHidden(@Nullable Boolean loadingHidden);

  public abstract void setBackVisible(@Nullable Boolean backVisible);
}
