/*
 * Holds the image, title and price views of a recommended-item card together with the
 * PersonalizedRecommendBo they show, and PersonalizedCardItemBindingImpl supplies the binding
 * pass.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.bo.PersonalizedRecommendBo;

public abstract class PersonalizedCardItemBinding extends ViewDataBinding {
    @Bindable
    public PersonalizedRecommendBo mRecommendBo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView itemImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceText;
    public PersonalizedCardItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView itemImage
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView priceText
    ) {
        // localFieldCount is the number of observable slots the subclass tracks, and the shown
        // subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.itemImage = itemImage;
        this.titleText = titleText;
        this.priceText = priceText;
    }
}
