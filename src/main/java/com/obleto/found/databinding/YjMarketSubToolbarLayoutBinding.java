/*
 * Abstract binding for a toolbar layout with a back image and a title text. It declares a bindable
 * title that the generated implementation stores and writes into the title view.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class YjMarketSubToolbarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public String mTitle;
    public YjMarketSubToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImageView
        , TextView titleView
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImageView = backImageView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }
    /**
     * Implementations must store the value and schedule a rebind so that the title view picks it
     * up.
     */
    public abstract void setTitle(@Nullable String Title);
}
