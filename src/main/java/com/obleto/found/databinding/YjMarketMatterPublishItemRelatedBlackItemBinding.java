/*
 * Exposes the image, name, price and commission views of a related-goods item together with one
 * nullable ItemBo variable; a subclass implements setItem, and getItem reads the stored value
 * back.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views and variables that YjMarketMatterPublishItemRelatedBlackItemBindingImpl binds.
 */
public abstract class YjMarketMatterPublishItemRelatedBlackItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView itemImage;

  @NonNull
  public final android.widget.TextView itemNameText;

  @NonNull
  public final android.widget.TextView itemPriceText;

  @NonNull
  public final android.widget.TextView yjMarketRelatedItemPriceIvMake;

  @NonNull
  public final android.widget.TextView commissionText;

  /**
   * Protected, so outside code reaches it only through setItem and getItem.
   */
  @Bindable
  @Nullable
  protected com.obleto.prirarix.personalized.bo.ItemBo mItem;

  public YjMarketMatterPublishItemRelatedBlackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView itemImage,
      android.widget.TextView itemNameText,
      android.widget.TextView itemPriceText,
      android.widget.TextView yjMarketRelatedItemPriceIvMake,
      android.widget.TextView commissionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.itemNameText = itemNameText;
    this.itemPriceText = itemPriceText;
    this.yjMarketRelatedItemPriceIvMake = yjMarketRelatedItemPriceIvMake;
    this.commissionText = commissionText;
  }

  /**
   * Left abstract: this class stores nothing itself, so mItem changes only if the subclass's
   * implementation writes it.
   */
  public abstract void setItem(@Nullable com.obleto.prirarix.personalized.bo.ItemBo item);

  @Nullable
  public com.obleto.prirarix.personalized.bo.ItemBo getItem() {
    return mItem;
  }
}
