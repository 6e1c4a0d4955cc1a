/*
 * Declares the spike card's views as final fields, all set once by the constructor, and two
 * bindable values: the goods in itemBo and a ShopRemindDAO in shopRemindDao. The class is
 * abstract; setItemBo and setShopRemind are left to a subclass, and only itemBo has a getter here.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.personalized.bo.ItemBo;

/**
 * Views of the home spike card (yj_item_spike_item_layout): the goods picture with its no-goods
 * mask, status, stock and sold progress, price and the remind action.
 */
public abstract class ItemSpikeItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final FrameLayout ivContainerFl;
    @NonNull
    public final ImageView ivImgMask;
    @NonNull
    public final LinearLayout llImgMask;
    @NonNull
    public final View progressView;
    @NonNull
    public final TextView actionTv;
    @NonNull
    public final ConstraintLayout spikeActionCl;
    @NonNull
    public final ImageView stateIv;
    @NonNull
    public final ImageView itemIv;
    @NonNull
    public final ImageView spikeItemMarkIv;
    @NonNull
    public final TextView spikePriceTv;
    @NonNull
    public final TextView soldPercentTv;
    @NonNull
    public final TextView authTagTv;
    @NonNull
    public final TextView stockTv;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final TextView recommendTv;

    @Bindable
    protected ItemBo itemBo;
    /**
     * Has no getter in this class, so it is reachable only as a field from a subclass;
     * setShopRemind takes the same type.
     */
    @Bindable
    protected ShopRemindDAO shopRemindDao;

    /**
     * Hands the first three arguments to ViewDataBinding and stores the sixteen views in their
     * fields in argument order; several views share a type, for example ivImgMask and stateIv, so
     * two of them can be swapped in a call without a compile error.
     */
    protected ItemSpikeItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout actionLayout, FrameLayout ivContainerFl, ImageView ivImgMask, LinearLayout llImgMask,
            View progressView, TextView actionTv, ConstraintLayout spikeActionCl, ImageView stateIv,
            ImageView itemIv, ImageView spikeItemMarkIv, TextView spikePriceTv, TextView soldPercentTv,
            TextView authTagTv, TextView stockTv, TextView statusTv, TextView recommendTv) {
        super(bindingComponent, root, localFieldCount);
        this.actionLayout = actionLayout;
        this.ivContainerFl = ivContainerFl;
        this.ivImgMask = ivImgMask;
        this.llImgMask = llImgMask;
        this.progressView = progressView;
        this.actionTv = actionTv;
        this.spikeActionCl = spikeActionCl;
        this.stateIv = stateIv;
        this.itemIv = itemIv;
        this.spikeItemMarkIv = spikeItemMarkIv;
        this.spikePriceTv = spikePriceTv;
        this.soldPercentTv = soldPercentTv;
        this.authTagTv = authTagTv;
        this.stockTv = stockTv;
        this.statusTv = statusTv;
        this.recommendTv = recommendTv;
    }

    public abstract void setItemBo(@Nullable ItemBo itemBo);

    public abstract void setShopRemind(@Nullable ShopRemindDAO shopRemind);

    /**
     * Returns the field as it is held, which is null until a subclass assigns it.
     */
    @Nullable
    public ItemBo getItemBo() {
        return itemBo;
    }
}
