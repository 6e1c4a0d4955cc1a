/*
 * Base binding for a toolbar layout that wraps an included sub-toolbar binding and a FrameLayout
 * container. Its bindable title is forwarded to the sub-toolbar by the implementation.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemToolbarBinding extends ViewDataBinding {

    public ItemToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container, YjItemSubToolbarLayoutBinding subToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.subToolbar = subToolbar;
    }

    /**
     * Set through setTitle in the implementation so that the change reaches subToolbar.
     */
    @Bindable
    public String title;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final com.obleto.prirarix.item.databinding.YjItemSubToolbarLayoutBinding subToolbar;

}
