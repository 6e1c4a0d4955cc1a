/*
 * Gives typed access to a goods row's views and one bound ItemBo: the views arrive through the
 * constructor into final fields, and the item sits in a public field that getItemBo reads and the
 * subclass's setItemBo sets.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.obleto.prirarix.personalized.bo.ItemBo;

/**
 * One goods row under a video: image, name, price, sale type, earning, and the buy, share-to-sell and detail buttons.
 */
public abstract class YjMarketVideoRelatedGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerGoodsName;

  /**
   * A plain View, usable only through View methods without a cast.
   */
  @NonNull
  public final View cutline;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDivide;

  @NonNull
  public final TextView tvEarn;

  @NonNull
  public final TextView tvEarnStr;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView saleTypeText;

  @NonNull
  public final TextView tvSell;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Public, so it can be assigned directly as well as through setItemBo; getItemBo returns
   * whatever it holds, null by default.
   */
  @Bindable
  public ItemBo mItemBo;

  /**
   * Nine of the thirteen views are TextViews, so swapping two of them compiles and stores the
   * wrong view; keep the order matched to the field list.
   */
  public YjMarketVideoRelatedGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerGoodsName,
      View cutline,
      ImageView itemImage,
      TextView tvBuy,
      TextView tvDetail,
      TextView tvDivide,
      TextView tvEarn,
      TextView tvEarnStr,
      TextView itemNameText,
      TextView priceText,
      TextView saleTypeText,
      TextView tvSell,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerGoodsName = containerGoodsName;
    this.cutline = cutline;
    this.itemImage = itemImage;
    this.tvBuy = tvBuy;
    this.tvDetail = tvDetail;
    this.tvDivide = tvDivide;
    this.tvEarn = tvEarn;
    this.tvEarnStr = tvEarnStr;
    this.itemNameText = itemNameText;
    this.priceText = priceText;
    this.saleTypeText = saleTypeText;
    this.tvSell = tvSell;
    this.rootLayout = rootLayout;
  }

  /**
   * Abstract here; how the row's views reflect the item is decided by the subclass.
   */
  public abstract void setItemBo(@Nullable ItemBo mItemBo);

  @Nullable public ItemBo getItemBo() {
    return mItemBo;
  }
}
