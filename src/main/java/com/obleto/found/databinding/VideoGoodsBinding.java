/*
 * Holds the views of a goods card shown with a video, plus the bound VideoModel. The views are two
 * containers, the item image, two name text views, price and earning text, a buy image and a close
 * button. Every view field is final and assigned once in the constructor, after the parent
 * constructor returns. setItem is left to a subclass.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.bo.VideoModel;

/**
 * The goods card over a video: image, name and price of the bound item, the earning line, a buy
 * button and a close button.
 */
public abstract class VideoGoodsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final AppCompatImageButton closeIv;

  @NonNull
  public final TextView earnTv;

  @NonNull
  public final ImageView goodsBuyBtn;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final TextView itemNameTv1;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Public with no getter, so readers use the field directly; it stays null until something
   * assigns it.
   */
  @Bindable
  public VideoModel item;

  public VideoGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, AppCompatImageButton closeIv, TextView earnTv,
      ImageView goodsBuyBtn, ImageView itemImage, TextView itemNameTv, TextView itemNameTv1,
      TextView priceTv, ConstraintLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.closeIv = closeIv;
    this.earnTv = earnTv;
    this.goodsBuyBtn = goodsBuyBtn;
    this.itemImage = itemImage;
    this.itemNameTv = itemNameTv;
    this.itemNameTv1 = itemNameTv1;
    this.priceTv = priceTv;
    this.topContainer = topContainer;
  }

  /**
   * Takes null, so a subclass must handle an empty item.
   */
  public abstract void setItem(@Nullable VideoModel item);
}
