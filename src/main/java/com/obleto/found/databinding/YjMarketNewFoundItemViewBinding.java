/*
 * Holds typed, non-null references to four views of a card layout: a NewFoundContentView, a plain
 * default View, a FrameLayout video container and a UIPlayer.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.view.NewFoundContentView;

public abstract class YjMarketNewFoundItemViewBinding extends ViewDataBinding {
  @NonNull
  public final NewFoundContentView newFoundContentView;

  @NonNull
  public final View defaultView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final UIPlayer videoPlayer;

  /**
   * The vDefault argument lands in defaultView; arguments run content, default, container, player,
   * so a subclass must pass them in that order, not in its slot order.
   */
  public YjMarketNewFoundItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NewFoundContentView newFoundContentView, View vDefault,
      FrameLayout videoContainer, UIPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newFoundContentView = newFoundContentView;
    this.defaultView = vDefault;
    this.videoContainer = videoContainer;
    this.videoPlayer = videoPlayer;
  }
}
