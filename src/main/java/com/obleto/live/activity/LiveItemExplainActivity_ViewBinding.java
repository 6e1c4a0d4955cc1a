/*
 * Binds the activity's view fields from a layout root: the constructor looks up nine views by
 * resource id and casts each into its field, and unbind sets those same fields back to null, which
 * is allowed only once per binding.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.live.view.ItemExplainVodPlayerView;

public class LiveItemExplainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null marks the bindings as cleared.
     */
    public LiveItemExplainActivity target;

    @UiThread
    public LiveItemExplainActivity_ViewBinding(LiveItemExplainActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids makes the binding fail
        // instead of leaving a null field.
        target.mTvDiscountOnlyLiving = Utils.findRequiredViewAsType(source, R.id.tv_discount_only_living, "field 'mTvDiscountOnlyLiving'", TextView.class);
        target.mVodPlayerView = Utils.findRequiredViewAsType(source, R.id.vod_player_item, "field 'mVodPlayerView'", ItemExplainVodPlayerView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mIvItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_cover, "field 'mIvItemImage'", ImageView.class);
        target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
        target.mTvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'mTvDiscounts'", TextView.class);
        target.mTvItemPrice = Utils.findRequiredViewAsType(source, R.id.mTvItemPrice, "field 'mTvItemPrice'", TextView.class);
        target.mIvShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'mIvShoppingCart'", ImageView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'mIvShare'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveItemExplainActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as released from this point on.
        this.target = null;

        target.mTvDiscountOnlyLiving = null;
        target.mVodPlayerView = null;
        target.mIvClose = null;
        target.mIvItemImage = null;
        target.mTvItemName = null;
        target.mTvDiscounts = null;
        target.mTvItemPrice = null;
        target.mIvShoppingCart = null;
        target.mIvShare = null;
    }
}
