/*
 * Abstract binding for a layout bound to a TabCtaBo: it holds the bindable tabCtaBo field and
 * leaves its setter to subclasses.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.bo.TabCtaBo;

public abstract class TabCtaBinding extends ViewDataBinding {

    public TabCtaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTabCtaBo(@Nullable TabCtaBo tabCtaBo);

    @Bindable
    public TabCtaBo tabCtaBo;
}
