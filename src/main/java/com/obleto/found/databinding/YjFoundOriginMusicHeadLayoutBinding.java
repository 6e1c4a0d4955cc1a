/*
 * Keeps the nine views of the music head layout and one bindable MusicHeadDetailBo. The
 * constructor stores each view in a final field. The detail object is written through the abstract
 * setMusicHeadDetail and read back through getMusicHeadDetail.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that YjFoundOriginMusicHeadLayoutBindingImpl binds.
 */
public abstract class YjFoundOriginMusicHeadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView areaIdField;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout musicCl;

  /**
   * This is a CircleImageView from the personalized view package, so the subclass must hand in
   * that exact type.
   */
  @NonNull
  public final com.obleto.prirarix.personalized.view.CircleImageView musicCover;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout musicIconContainer;

  @NonNull
  public final android.view.View musicMask;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.TextView authorView;

  @NonNull
  public final android.widget.TextView countView;

  @NonNull
  public final android.widget.ImageView playIcon;

  @Bindable
  @Nullable
  protected com.obleto.foundlib.bo.MusicHeadDetailBo mMusicHeadDetail;

  public YjFoundOriginMusicHeadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView areaIdField,
      androidx.constraintlayout.widget.ConstraintLayout musicCl,
      com.obleto.prirarix.personalized.view.CircleImageView musicCover,
      androidx.constraintlayout.widget.ConstraintLayout musicIconContainer,
      android.view.View musicMask,
      android.widget.TextView titleView,
      android.widget.TextView authorView,
      android.widget.TextView countView,
      android.widget.ImageView playIcon) {
    // ViewDataBinding is built first; each view field below is final and is set exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaIdField = areaIdField;
    this.musicCl = musicCl;
    this.musicCover = musicCover;
    this.musicIconContainer = musicIconContainer;
    this.musicMask = musicMask;
    this.titleView = titleView;
    this.authorView = authorView;
    this.countView = countView;
    this.playIcon = playIcon;
  }

  /**
   * Abstract, so the generated subclass decides how the bound views follow a new detail object.
   * Null is allowed.
   */
  public abstract void setMusicHeadDetail(@Nullable com.obleto.foundlib.bo.MusicHeadDetailBo musicHeadDetail);

  @Nullable
  public com.obleto.foundlib.bo.MusicHeadDetailBo getMusicHeadDetail() {
    // Returns the stored detail, or null.
    return mMusicHeadDetail;
  }
}
