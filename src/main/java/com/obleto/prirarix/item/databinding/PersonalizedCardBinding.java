/*
 * Base binding for a personalized recommendation card. It holds the image, list, title and
 * subtitle views that a subclass constructor passes in, plus a bindable
 * PersonalizedRecommendWrapper field for the layout's expressions.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper;

public abstract class PersonalizedCardBinding extends ViewDataBinding {

    public PersonalizedCardBinding(Object _bindingComponent, View _root, int _localFieldCount
             , ImageView imageView, RecyclerView recyclerView, TextView titleView, TextView subtitleView) {
            super(_bindingComponent, _root, _localFieldCount);
                this.imageView = imageView;
                this.recyclerView = recyclerView;
                this.titleView = titleView;
                this.subtitleView = subtitleView;
    }
        @NonNull
    public final ImageView imageView;
        @NonNull
    public final RecyclerView recyclerView;
        @NonNull
    public final TextView titleView;
        @NonNull
    public final TextView subtitleView;
        @Bindable
        public PersonalizedRecommendWrapper wrapper;
}
