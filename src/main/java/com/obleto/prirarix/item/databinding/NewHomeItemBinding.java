/*
 * Declares the abstract data-binding class for a home item card. It holds a final reference to
 * each view the card needs and three bindable variables, and leaves the setters to the subclass.
 * The subclass constructor passes in every view, already resolved from the inflated layout.
 * Callers then set the item, the reminder store and the price typeface, and the subclass's
 * executeBindings writes the derived values into these views.
 */
package com.obleto.prirarix.item.databinding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.personalized.bo.ItemBo;

public abstract class NewHomeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView remindMeText;

  @NonNull
  public final ImageView timeLabelImage;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView robBuyText;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final Space guideline1;

  @NonNull
  public final Space guideline2;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final CardView itemImageCard;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView stockImage;

  @NonNull
  public final CardView stockCard;

  @NonNull
  public final LinearLayout marksLayout;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final ImageView soldOutImage;

  @NonNull
  public final TextView vipCrashText;

  /**
   * The three bindable variables are protected so the subclass can read them while rebinding. They
   * stay null until the matching setter is called.
   */
  @Bindable
  protected ShopRemindDAO shopRemindDao;

  @Bindable
  protected ItemBo itemBo;

  @Bindable
  protected Typeface typeface;

  /**
   * Each view argument is stored unchanged in its final field. _localFieldCount tells the base
   * class how many observable variables the subclass tracks.
   */
  protected NewHomeItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView remindMeText, ImageView timeLabelImage, Barrier barrier1, Barrier barrier2,
      TextView robBuyText, ConstraintLayout cardContainer, Space guideline1, Space guideline2,
      ImageView itemImage, CardView itemImageCard, TextView recommendText, TextView priceText,
      ImageView stockImage, CardView stockCard, LinearLayout marksLayout, ImageView vipImage,
      ImageView soldOutImage, TextView vipCrashText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remindMeText = remindMeText;
    this.timeLabelImage = timeLabelImage;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.robBuyText = robBuyText;
    this.cardContainer = cardContainer;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.itemImage = itemImage;
    this.itemImageCard = itemImageCard;
    this.recommendText = recommendText;
    this.priceText = priceText;
    this.stockImage = stockImage;
    this.stockCard = stockCard;
    this.marksLayout = marksLayout;
    this.vipImage = vipImage;
    this.soldOutImage = soldOutImage;
    this.vipCrashText = vipCrashText;
  }

  /**
   * Every setter accepts null. The subclass only marks the variable dirty and requests a rebind
   * here; the views are updated later, when the bindings execute.
   */
  public abstract void setShopRemindDao(@Nullable ShopRemindDAO shopRemindDao);

  public abstract void setItemBo(@Nullable ItemBo itemBo);

  public abstract void setTypeface(@Nullable Typeface typeface);
}
