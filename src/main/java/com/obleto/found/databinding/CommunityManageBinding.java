/*
 * Gives typed access to thirteen views of a page, among them the toolbar, three ConstraintLayout
 * rows and their labels, and to two bindable inputs, the community detail and an index. A subclass
 * passes the views in through the constructor and implements the two setters, while the getters
 * return the protected fields as last stored, so they report null and 0 before anything is set.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that CommunityManageBindingImpl binds.
 */
public abstract class CommunityManageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView albumTextView;

  @NonNull
  public final android.widget.ImageView backIv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout changeCommunityName;

  @NonNull
  public final android.widget.TextView changeCommunityNameTv;

  @NonNull
  public final android.widget.TextView communityNameView;

  @NonNull
  public final android.widget.TextView subjectSectionView;

  /**
   * A Guideline is an invisible ConstraintLayout helper, so this reference positions other views
   * and is never drawn.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout manageAlbum;

  @NonNull
  public final android.widget.TextView manageAlbumTv;

  @NonNull
  public final android.widget.TextView setManagerTextView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout setManager;

  @NonNull
  public final android.widget.TextView setManagerTv;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Protected rather than public, so outside code goes through setCommunityDetail and
   * getCommunityDetail; it is null until set and may be set back to null.
   */
  @Bindable
  @Nullable
  protected com.obleto.foundlib.bo.CommunityDetailBo mCommunityDetail;

  /**
   * Primitive, so getIndex returns 0 before setIndex is first called.
   */
  @Bindable
  protected int mIndex;

  public CommunityManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView albumTextView,
      android.widget.ImageView backIv,
      androidx.constraintlayout.widget.ConstraintLayout changeCommunityName,
      android.widget.TextView changeCommunityNameTv,
      android.widget.TextView communityNameView,
      android.widget.TextView subjectSectionView,
      androidx.constraintlayout.widget.Guideline guideline1,
      androidx.constraintlayout.widget.ConstraintLayout manageAlbum,
      android.widget.TextView manageAlbumTv,
      android.widget.TextView setManagerTextView,
      androidx.constraintlayout.widget.ConstraintLayout setManager,
      android.widget.TextView setManagerTv,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumTextView = albumTextView;
    this.backIv = backIv;
    this.changeCommunityName = changeCommunityName;
    this.changeCommunityNameTv = changeCommunityNameTv;
    this.communityNameView = communityNameView;
    this.subjectSectionView = subjectSectionView;
    this.guideline1 = guideline1;
    this.manageAlbum = manageAlbum;
    this.manageAlbumTv = manageAlbumTv;
    this.setManagerTextView = setManagerTextView;
    this.setManager = setManager;
    this.setManagerTv = setManagerTv;
    this.toolbar = toolbar;
  }

  public abstract void setCommunityDetail(@Nullable com.obleto.foundlib.bo.CommunityDetailBo communityDetail);

  /**
   * Returns the field as is, with no copy or null check, so a caller sees null until
   * setCommunityDetail has stored a value.
   */
  @Nullable
  public com.obleto.foundlib.bo.CommunityDetailBo getCommunityDetail() {
    return mCommunityDetail;
  }

  public abstract void setIndex(int index);
  public int getIndex() {
    return mIndex;
  }
}
