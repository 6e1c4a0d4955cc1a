/*
 * Declares an abstract binding that holds final references to a layout's views and one bindable
 * TodayHotStyleBo, leaving the setter to a concrete subclass.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.item.bo.TodayHotStyleBo;

public abstract class TodayHotStyleBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected TodayHotStyleBo mStyleBo;

    /**
     * The views arrive already located and are assigned by name, so the argument order may differ
     * from the field order. _localFieldCount goes to ViewDataBinding as the number of observed
     * fields.
     */
    protected TodayHotStyleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , ConstraintLayout contentLayout
        , ConstraintLayout cardLayout
        , Guideline guideline
        , ImageView iconImage
        , ImageView badgeImage
        , RecyclerView recyclerView
        , View divider
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.cardLayout = cardLayout;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.titleText = titleText;
    }

    /**
     * Declared abstract, so each concrete binding decides how the value is stored and bound.
     */
    public abstract void setStyleBo(@Nullable TodayHotStyleBo styleBo);

}
