/*
 * Gives typed access to the views of a loading layout: a Lottie animation, an image used as the
 * progress indicator, two text lines and the two LinearLayouts that hold them. The constructor
 * passes the binding component, root view and count of observed fields to ViewDataBinding, then
 * keeps each view in a final field, so callers can reach the views without findViewById.
 */
package com.prirarix.yunjicore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 带边距的加载布局
 */
public abstract class MarginLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animatorViews;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView loadProgressBar;

  @NonNull
  public final TextView loadTxt;

  @NonNull
  public final TextView loadTxtTwo;

  @NonNull
  public final LinearLayout rootLayout;

  public MarginLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animatorViews, LinearLayout contentContainer, ImageView loadProgressBar,
      TextView loadTxt, TextView loadTxtTwo, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animatorViews = animatorViews;
    this.contentContainer = contentContainer;
    this.loadProgressBar = loadProgressBar;
    this.loadTxt = loadTxt;
    this.loadTxtTwo = loadTxtTwo;
    this.rootLayout = rootLayout;
  }
}
