/*
 * Abstract binding that exposes typed references to the loading layout's views: a static image, an
 * animated GifView, two text lines and the root LinearLayout. The constructor receives the views
 * already resolved and keeps them in final fields, so a subclass must find every view before
 * calling it.
 */
package com.prirarix.yunjicore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prirarix.yunjicore.widget.GifView;

/**
 * 加载布局
 */
public abstract class CommonLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final GifView progressBarGif;

  @NonNull
  public final TextView loadTxt;

  @NonNull
  public final TextView loadTxtTwo;

  @NonNull
  public final LinearLayout rootLayout;

  public CommonLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView progressBar, GifView progressBarGif, TextView loadTxt, TextView loadTxtTwo,
      LinearLayout rootLayout) {
    // The root view and the local observable field count go to ViewDataBinding, which drives
    // rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressBarGif = progressBarGif;
    this.loadTxt = loadTxt;
    this.loadTxtTwo = loadTxtTwo;
    this.rootLayout = rootLayout;
  }
}
