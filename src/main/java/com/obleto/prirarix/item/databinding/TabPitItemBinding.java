/*
 * Abstract binding base for one pit view. It holds the image and title views that its subclass
 * passes in, plus the bindable item. setItem is left to the subclass, which stores the item and
 * schedules a rebind. getItem only reads the stored field, so it returns null until an item has
 * been set.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.bo.TabPitItemBo;

/**
 * Views of one pit of a tab's pit grid (yj_item_tab_item_pit_item_layout): its picture and title.
 */
public abstract class TabPitItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    /**
     * Written by the subclass's setItem and read both by getItem and during each rebind.
     */
    @Bindable
    protected TabPitItemBo mItem;

    protected TabPitItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView
            , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setItem(@Nullable TabPitItemBo item);

    @Nullable
    public TabPitItemBo getItem() {
        return mItem;
    }
}
