/*
 * Fills each view field of LiveItemExplainFragment from an inflated root view, and clears those
 * fields again on unbind. Each lookup finds the id and casts it to the field's type, using the
 * quoted field name in its error message when the view is missing or of the wrong type. The
 * fragment's view fields therefore hold views only between construction and unbind.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.live.view.ItemExplainVodPlayerView;

public class LiveItemExplainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null here marks the bindings as already released.
   */
  public LiveItemExplainFragment target;

  @UiThread
  public LiveItemExplainFragment_ViewBinding(LiveItemExplainFragment target, View source) {
    this.target = target;

    // The lookups run in a fixed order, and the first missing or wrongly typed id throws, leaving
    // the later fields unset.
    target.mTvDiscountOnlyLiving = Utils.findRequiredViewAsType(source, R.id.tv_discount_only_living, "field 'mTvDiscountOnlyLiving'", TextView.class);
    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", CardView.class);
    target.mVodPlayerView = Utils.findRequiredViewAsType(source, R.id.vod_player_item, "field 'mVodPlayerView'", ItemExplainVodPlayerView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mIvItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'mIvItemImage'", ImageView.class);
    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
    target.mTvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'mTvDiscounts'", TextView.class);
    target.mTvItemPrice = Utils.findRequiredViewAsType(source, R.id.mTvItemPrice, "field 'mTvItemPrice'", TextView.class);
    target.mIvShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'mIvShoppingCart'", ImageView.class);
    target.mCnsItem = Utils.findRequiredViewAsType(source, R.id.csl_item, "field 'mCnsItem'", ConstraintLayout.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'mIvShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveItemExplainFragment target = this.target;
    // A second call to unbind throws at this line instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above trips on any
    // later call.
    this.target = null;

    // After this, any fragment code that touches these views needs a null check, as onPause,
    // onResume and onDestroy do for the player.
    target.mTvDiscountOnlyLiving = null;
    target.mCardContainer = null;
    target.mVodPlayerView = null;
    target.mIvClose = null;
    target.mIvItemImage = null;
    target.mTvItemName = null;
    target.mTvDiscounts = null;
    target.mTvItemPrice = null;
    target.mIvShoppingCart = null;
    target.mCnsItem = null;
    target.mIvShare = null;
  }
}
