/*
 * Declares the views of the home live card as final fields, each set once by the constructor, plus
 * the bindable mLiveBo. The class is abstract: setLiveBo is left to a subclass, and getLiveBo only
 * returns mLiveBo as it stands, so it reads null until something assigns that field.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.item.bo.HomeLiveBo;
import com.obleto.prirarix.item.widget.view.LiveStatusView;
import com.obleto.prirarix.personalized.view.live.ItemBreathImageView;

/**
 * Views of the home live card (yj_item_home_live_layout) and the live module it shows.
 */
public abstract class HomeLiveBinding extends ViewDataBinding {

    @NonNull
    public final ItemBreathImageView breathImageView;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final ConstraintLayout leftContainer;
    @NonNull
    public final LiveStatusView liveStatusView;
    @NonNull
    public final ConstraintLayout mainSceneLayout;
    @NonNull
    public final TextView sceneTitleView;
    @NonNull
    public final TextView sceneSubtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView secondaryRecyclerView;
    @NonNull
    public final TextView subtitleView;

    /**
     * Held for a subclass to fill; this class only reads it, in getLiveBo.
     */
    @Bindable
    protected HomeLiveBo mLiveBo;

    /**
     * Passes bindingComponent, root and localFieldCount straight to ViewDataBinding, then stores
     * each view argument in the field of the same name; the arguments are taken in this order, so
     * any caller must list the views the same way.
     */
    protected HomeLiveBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ItemBreathImageView breathImageView, ConstraintLayout cardLayout, ConstraintLayout leftContainer,
            LiveStatusView liveStatusView, ConstraintLayout mainSceneLayout, TextView sceneTitleView,
            TextView sceneSubtitleView, TextView titleView, RecyclerView secondaryRecyclerView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.breathImageView = breathImageView;
        this.cardLayout = cardLayout;
        this.leftContainer = leftContainer;
        this.liveStatusView = liveStatusView;
        this.mainSceneLayout = mainSceneLayout;
        this.sceneTitleView = sceneTitleView;
        this.sceneSubtitleView = sceneSubtitleView;
        this.titleView = titleView;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.subtitleView = subtitleView;
    }

    public abstract void setLiveBo(@Nullable HomeLiveBo liveBo);

    @Nullable
    public HomeLiveBo getLiveBo() {
        return mLiveBo;
    }
}
