/*
 * Declares the live card's nineteen views as final fields, each set once by the constructor, and
 * one bindable value held in mPresenter, typed SelfShopLiveBo. The setter and getter are named for
 * the live bo: setLiveBo is left to a subclass, and getLiveBo returns mPresenter as it stands, so
 * it reads null until that field is assigned. No view is changed here; this class only holds
 * references.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.bo.selfshop.SelfShopLiveBo;

/**
 * Views of the self-run store's live card (yj_item_self_shop_live_layout): the preheat layout with
 * its count-down, the living card and the first two goods of the live.
 */
public abstract class SelfShopLiveBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout areaIdField;
    @NonNull
    public final FrameLayout clearRecommend;
    @NonNull
    public final TextView itemCountView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ConstraintLayout liveCountDownCl;
    @NonNull
    public final TextView remainingView;
    @NonNull
    public final TextView watchLiveView;
    @NonNull
    public final TextView countDownLabelView;
    @NonNull
    public final ConstraintLayout preheatLayout;
    @NonNull
    public final ConstraintLayout livingLayout;
    @NonNull
    public final ImageView preheatCoverView;
    @NonNull
    public final ImageView livingIconView;
    @NonNull
    public final Guideline livingGuideline;
    @NonNull
    public final ImageView headImageView;
    @NonNull
    public final ImageView livingCoverView;
    @NonNull
    public final CardView livingCardView;
    @NonNull
    public final TextView livingTitleView;
    @NonNull
    public final TextView livingEntryView;
    @NonNull
    public final TextView viewLiveView;

    /**
     * The only bound value; its name differs from setLiveBo and getLiveBo, so a search for liveBo
     * will not find the field.
     */
    @Bindable
    protected SelfShopLiveBo mPresenter;

    /**
     * Passes the first three arguments to ViewDataBinding and assigns the nineteen views in
     * argument order. Many share a type: eight TextViews, four ImageViews, three ConstraintLayouts
     * and two FrameLayouts. A call that lists two of them in the wrong order still compiles and
     * wires the wrong view.
     */
    protected SelfShopLiveBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout areaIdField, FrameLayout clearRecommend, TextView itemCountView, TextView titleView,
            ConstraintLayout liveCountDownCl, TextView remainingView, TextView watchLiveView,
            TextView countDownLabelView, ConstraintLayout preheatLayout, ConstraintLayout livingLayout,
            ImageView preheatCoverView, ImageView livingIconView, Guideline livingGuideline,
            ImageView headImageView, ImageView livingCoverView, CardView livingCardView,
            TextView livingTitleView, TextView livingEntryView, TextView viewLiveView) {
        super(bindingComponent, root, localFieldCount);
        this.areaIdField = areaIdField;
        this.clearRecommend = clearRecommend;
        this.itemCountView = itemCountView;
        this.titleView = titleView;
        this.liveCountDownCl = liveCountDownCl;
        this.remainingView = remainingView;
        this.watchLiveView = watchLiveView;
        this.countDownLabelView = countDownLabelView;
        this.preheatLayout = preheatLayout;
        this.livingLayout = livingLayout;
        this.preheatCoverView = preheatCoverView;
        this.livingIconView = livingIconView;
        this.livingGuideline = livingGuideline;
        this.headImageView = headImageView;
        this.livingCoverView = livingCoverView;
        this.livingCardView = livingCardView;
        this.livingTitleView = livingTitleView;
        this.livingEntryView = livingEntryView;
        this.viewLiveView = viewLiveView;
    }

    public abstract void setLiveBo(@Nullable SelfShopLiveBo liveBo);

    @Nullable
    public SelfShopLiveBo getLiveBo() {
        return mPresenter;
    }
}
