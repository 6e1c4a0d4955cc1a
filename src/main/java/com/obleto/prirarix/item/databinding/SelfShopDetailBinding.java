/*
 * Declares the store header's views as final fields, each set once by the constructor, and the
 * bindable mViewModel of type SelfShopViewModel. The Barrier and the two divider Views are kept as
 * fields alongside the text and image views. setViewModel is left to a subclass; getViewModel
 * returns mViewModel as it is held, null until it is assigned.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.view.selfstore.model.SelfShopViewModel;

/**
 * Views of the self-run store's detail header (yj_item_self_shop_detail_layout): logo, name,
 * sort and follow tags, fans, brief and opening time.
 */
public abstract class SelfShopDetailBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier1;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final ImageView storeSort;
    @NonNull
    public final ImageView storeTagIcon;
    @NonNull
    public final TextView storeTagZy;
    @NonNull
    public final TextView storeDescriptionLabelTv;
    @NonNull
    public final TextView storeDescriptionTv;
    @NonNull
    public final TextView storeFavoriteTv;
    @NonNull
    public final ImageView storeLogoIv;
    @NonNull
    public final TextView storeNameTv;
    @NonNull
    public final TextView storeShopTimeLabelTv;
    @NonNull
    public final TextView storeTimeTv;

    /**
     * Only read in this class, by getViewModel.
     */
    @Bindable
    protected SelfShopViewModel mViewModel;

    /**
     * Forwards bindingComponent, root and localFieldCount to ViewDataBinding, then stores the
     * thirteen views in argument order; several share a type (three ImageViews: storeSort,
     * storeTagIcon and storeLogoIv, and seven TextViews), so the compiler does not check their
     * order in a call.
     */
    protected SelfShopDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Barrier barrier1, View divider1, View divider2, ImageView storeSort, ImageView storeTagIcon,
            TextView storeTagZy, TextView storeDescriptionLabelTv, TextView storeDescriptionTv,
            TextView storeFavoriteTv, ImageView storeLogoIv, TextView storeNameTv,
            TextView storeShopTimeLabelTv, TextView storeTimeTv) {
        super(bindingComponent, root, localFieldCount);
        this.barrier1 = barrier1;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.storeSort = storeSort;
        this.storeTagIcon = storeTagIcon;
        this.storeTagZy = storeTagZy;
        this.storeDescriptionLabelTv = storeDescriptionLabelTv;
        this.storeDescriptionTv = storeDescriptionTv;
        this.storeFavoriteTv = storeFavoriteTv;
        this.storeLogoIv = storeLogoIv;
        this.storeNameTv = storeNameTv;
        this.storeShopTimeLabelTv = storeShopTimeLabelTv;
        this.storeTimeTv = storeTimeTv;
    }

    public abstract void setViewModel(@Nullable SelfShopViewModel viewModel);

    @Nullable
    public SelfShopViewModel getViewModel() {
        return mViewModel;
    }
}
