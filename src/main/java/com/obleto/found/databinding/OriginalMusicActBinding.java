/*
 * Holds six views of a collapsing-header page, including the AppBarLayout, the
 * CollapsingToolbarLayout, the cover image, the toolbar and the ViewPager. It also holds a nested
 * binding for an included header layout and one nullable bindable input, the music head detail.
 * The constructor stores each reference once, the subclass implements setMusicHeadDetail, and
 * getMusicHeadDetail returns the protected field as last stored.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that OriginalMusicActBindingImpl binds.
 */
public abstract class OriginalMusicActBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.ImageView backIv;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final android.widget.ImageView coverImage;

  /**
   * This is a child binding, not a View; the views of the included header are reached through its
   * own fields.
   */
  @NonNull
  public final com.obleto.found.databinding.YjFoundOriginMusicHeadLayoutBinding headLayoutBinding;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Null until setMusicHeadDetail stores a value, and getMusicHeadDetail returns it without a
   * check.
   */
  @Bindable
  @Nullable
  protected com.obleto.foundlib.bo.MusicHeadDetailBo mMusicHeadDetail;

  public OriginalMusicActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      android.widget.ImageView backIv,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
      android.widget.ImageView coverImage,
      com.obleto.found.databinding.YjFoundOriginMusicHeadLayoutBinding headLayoutBinding,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backIv = backIv;
    this.collapsingToolbar = collapsingToolbar;
    this.coverImage = coverImage;
    this.headLayoutBinding = headLayoutBinding;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public abstract void setMusicHeadDetail(@Nullable com.obleto.foundlib.bo.MusicHeadDetailBo musicHeadDetail);

  @Nullable
  public com.obleto.foundlib.bo.MusicHeadDetailBo getMusicHeadDetail() {
    return mMusicHeadDetail;
  }
}
