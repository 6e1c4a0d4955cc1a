package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of yj_item_sub_toolbar_layout, the item module's title bar included by
 * yj_item_base_tool_bar_layout: its toolbar view and the title variable, which setTitle marks
 * dirty and rebinds.
 */
public abstract class YjItemSubToolbarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbarView;
    @Bindable
    protected String mTitle;

    protected YjItemSubToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarView = toolbarView;
    }

    public abstract void setTitle(@Nullable String title);
}
