/*
 * Concrete binding of one pit. It maps the layout's three views, and each rebind copies the item's
 * image address and title into the image and title views. Setting the item, or invalidating, marks
 * dirty bits under a lock and requests a rebind. executeBindings then takes and clears those bits
 * and writes only what they call for. A click on the root goes through a numbered callback that
 * reads mItem at click time, so a later setItem changes which item receives the click.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.bo.TabPitItemBo;

/**
 * Binds one pit: its picture and title, and a click on the pit goes to the item's onClick. Dirty
 * bits: 0x1 means the item was set, 0x2 means a full invalidation.
 */
public class TabPitItemBindingImpl extends TabPitItemBinding implements com.obleto.prirarix.item.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public TabPitItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the number of views mapped from the root: index 0 is the root layout, 1
        // the image and 2 the title, matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TabPitItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.obleto.prirarix.item.generated.callback.OnClickListener(this, 1);
        // Starting with the full-invalidation bit means the first bind wires the click listener
        // and writes both views, even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost,
                // because the 0x3 checks in executeBindings rebind the views on either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // A value that is not a TabPitItemBo throws ClassCastException. A null passes through
            // and clears the item.
            setItem((TabPitItemBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable TabPitItemBo Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is ORed in so that a pending full invalidation (0x2) survives until the next
            // bind and the listener still gets set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared inside the lock, so any bits set while the bind is
            // running start another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabPitItemBo item = mItem;
        java.lang.String itemImageUrl = null;
        java.lang.String itemImageTitle = null;

        // Either bit re-reads the item. With a null item, both strings stay null and the views are
        // bound to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.getImageUrl()
                    itemImageUrl = item.getImageUrl();
                    // read item.getImageTitle()
                    itemImageTitle = item.getImageTitle();
                }
        }
        // Example: after only setItem, dirtyFlags is 0x1. Then 0x1 & 0x3 is nonzero, so the views
        // are rebound, but 0x1 & 0x2 is 0, so the unchanging listener is not set again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.obleto.prirarix.item.utils.DataBindingUtil.loadImage(this.imageView, itemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemImageTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // With no item bound, the click is dropped.
        TabPitItemBo item = mItem;
        if (item != null) {
            item.onClick(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
