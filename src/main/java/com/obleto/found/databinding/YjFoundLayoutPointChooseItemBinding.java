/*
 * Holds the views of the point-choose item layout, passed in by the generated subclass, together
 * with one bindable VideoModel. The constructor stores each view argument in a final field in the
 * order the parameters are listed, so the view references never change after construction. The
 * VideoModel is written through the abstract setVideoModel and read back through getVideoModel; no
 * view is updated from it in this class.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that YjFoundLayoutPointChooseItemBindingImpl binds.
 */
public abstract class YjFoundLayoutPointChooseItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  @NonNull
  public final com.obleto.found.view.ColorfulLayout colorLayoutChooseItem;

  @NonNull
  public final com.obleto.found.view.ColorfulLayout colorLayoutStarPoint;

  /**
   * The three choose-side and three star-side ImageViews are separate fields rather than an array,
   * so code that fills them must address each one by name.
   */
  @NonNull
  public final android.widget.ImageView ivChooseHead1;

  @NonNull
  public final android.widget.ImageView ivChooseHead2;

  @NonNull
  public final android.widget.ImageView ivChooseHead3;

  @NonNull
  public final android.widget.ImageView ivStarHead1;

  @NonNull
  public final android.widget.ImageView ivStarHead2;

  @NonNull
  public final android.widget.ImageView ivStarHead3;

  @NonNull
  public final android.widget.LinearLayout llChooseHeadImg;

  @NonNull
  public final android.widget.LinearLayout llChoosePointAndText;

  @NonNull
  public final android.widget.LinearLayout llChooseResult;

  @NonNull
  public final android.widget.LinearLayout llPointAndHead;

  /**
   * The TextViews are only stored here; their text is left to the subclass or to calling code.
   */
  @NonNull
  public final android.widget.TextView tvChoosePoint;

  @NonNull
  public final android.widget.TextView tvNotWantGo;

  @NonNull
  public final android.widget.TextView tvPeopleChooseNum;

  @NonNull
  public final android.widget.TextView tvPeopleStarNum;

  @NonNull
  public final android.widget.TextView tvPointChooseUnit;

  @NonNull
  public final android.widget.TextView tvPointUnit;

  @NonNull
  public final android.widget.TextView tvStarPoint;

  @NonNull
  public final android.widget.TextView tvWantGo;

  @NonNull
  public final android.widget.TextView tvWantResult;

  @NonNull
  public final android.view.View viewLineInterChoose;

  /**
   * These are two ScaleRatingBar views, one named for the result and one for the initial state.
   * Both are plain view references, and this class sets no rating on either.
   */
  @NonNull
  public final com.obleto.found.view.ratingbar.ScaleRatingBar yjFoundRatingBarResult;

  @NonNull
  public final com.obleto.found.view.ratingbar.ScaleRatingBar yjFoundRatingbarInit;

  @Bindable
  @Nullable
  protected com.obleto.prirarix.personalized.bo.VideoModel mVideoModel;

  public YjFoundLayoutPointChooseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout layoutRoot,
      com.obleto.found.view.ColorfulLayout colorLayoutChooseItem,
      com.obleto.found.view.ColorfulLayout colorLayoutStarPoint,
      android.widget.ImageView ivChooseHead1,
      android.widget.ImageView ivChooseHead2,
      android.widget.ImageView ivChooseHead3,
      android.widget.ImageView ivStarHead1,
      android.widget.ImageView ivStarHead2,
      android.widget.ImageView ivStarHead3,
      android.widget.LinearLayout llChooseHeadImg,
      android.widget.LinearLayout llChoosePointAndText,
      android.widget.LinearLayout llChooseResult,
      android.widget.LinearLayout llPointAndHead,
      android.widget.TextView tvChoosePoint,
      android.widget.TextView tvNotWantGo,
      android.widget.TextView tvPeopleChooseNum,
      android.widget.TextView tvPeopleStarNum,
      android.widget.TextView tvPointChooseUnit,
      android.widget.TextView tvPointUnit,
      android.widget.TextView tvStarPoint,
      android.widget.TextView tvWantGo,
      android.widget.TextView tvWantResult,
      android.view.View viewLineInterChoose,
      com.obleto.found.view.ratingbar.ScaleRatingBar yjFoundRatingBarResult,
      com.obleto.found.view.ratingbar.ScaleRatingBar yjFoundRatingbarInit) {
    // The parent constructor must run before any field is set, as Java requires. _localFieldCount
    // tells ViewDataBinding how many observable local fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.colorLayoutChooseItem = colorLayoutChooseItem;
    this.colorLayoutStarPoint = colorLayoutStarPoint;
    this.ivChooseHead1 = ivChooseHead1;
    this.ivChooseHead2 = ivChooseHead2;
    this.ivChooseHead3 = ivChooseHead3;
    this.ivStarHead1 = ivStarHead1;
    this.ivStarHead2 = ivStarHead2;
    this.ivStarHead3 = ivStarHead3;
    this.llChooseHeadImg = llChooseHeadImg;
    this.llChoosePointAndText = llChoosePointAndText;
    this.llChooseResult = llChooseResult;
    this.llPointAndHead = llPointAndHead;
    this.tvChoosePoint = tvChoosePoint;
    this.tvNotWantGo = tvNotWantGo;
    this.tvPeopleChooseNum = tvPeopleChooseNum;
    this.tvPeopleStarNum = tvPeopleStarNum;
    this.tvPointChooseUnit = tvPointChooseUnit;
    this.tvPointUnit = tvPointUnit;
    this.tvStarPoint = tvStarPoint;
    this.tvWantGo = tvWantGo;
    this.tvWantResult = tvWantResult;
    this.viewLineInterChoose = viewLineInterChoose;
    this.yjFoundRatingBarResult = yjFoundRatingBarResult;
    this.yjFoundRatingbarInit = yjFoundRatingbarInit;
  }

  /**
   * Abstract, so the generated subclass decides what a new model means for the bound views. The
   * annotation allows a null model.
   */
  public abstract void setVideoModel(@Nullable com.obleto.prirarix.personalized.bo.VideoModel videoModel);

  @Nullable
  public com.obleto.prirarix.personalized.bo.VideoModel getVideoModel() {
    // Returns the last stored model, or null if none has been set.
    return mVideoModel;
  }
}
