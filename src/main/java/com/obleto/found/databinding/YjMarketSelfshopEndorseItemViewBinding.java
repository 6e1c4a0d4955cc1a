/*
 * Abstract binding for a layout wrapping one SelfShopEndorseContentView, exposed as a final field
 * that the generated implementation fills.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.view.SelfShopEndorseContentView;

public abstract class YjMarketSelfshopEndorseItemViewBinding extends ViewDataBinding {
    @NonNull
    public final SelfShopEndorseContentView contentView;
    public YjMarketSelfshopEndorseItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SelfShopEndorseContentView contentView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
    }
}
