/*
 * Declares five views of a store recommendation cell, two images and three texts, and the bindable
 * mTabRecommendation; setTabRecommendation is left to a subclass, and getTabRecommendation returns
 * the field as it is held.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.bo.TabRecommendationBo;

/**
 * Base binding of its layout: the views it binds, in the order its Impl hands them over.
 */
public abstract class RecommendationStoreItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView view;
    @Bindable
    protected TabRecommendationBo mTabRecommendation;

    /**
     * Passes the first three arguments to ViewDataBinding; because imageView and logoView share a
     * type, as do the three text views, swapping two of them in a call still compiles.
     */
    protected RecommendationStoreItemBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imageView
            , android.widget.ImageView logoView
            , android.widget.TextView titleView
            , android.widget.TextView subtitleView
            , android.widget.TextView view
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.logoView = logoView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.view = view;
    }

    public abstract void setTabRecommendation(@Nullable TabRecommendationBo tabRecommendation);

    @Nullable
    public TabRecommendationBo getTabRecommendation() {
        return mTabRecommendation;
    }
}
