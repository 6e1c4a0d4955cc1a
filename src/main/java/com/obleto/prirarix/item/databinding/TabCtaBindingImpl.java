/*
 * Connects a TabCtaBo to the banner's ImageView through the data binding cycle. setTabCtaBo stores
 * the bo and raises a dirty bit, requestRebind schedules a pass, and executeBindings reads the
 * image url and hands it, with the ImageView, to DataBindingUtil.loadImage. The constructor calls
 * invalidateAll, so a first pass runs before any bo is set.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.bo.TabCtaBo;

/**
 * Binds the tab's call-to-action banner: the banner's image from the bo's image url. Dirty bits:
 * 0x1 means the bo was set, 0x2 means a full invalidation.
 */
public class TabCtaBindingImpl extends TabCtaBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;

    public TabCtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for two slots: index 0 is the root FrameLayout and index 1 the
        // ImageView; with no ids or includes, both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public TabCtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.tabCtabo == variableId) {
            setTabCtaBo((TabCtaBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabCtaBo(@Nullable TabCtaBo TabCtaBo) {
        this.tabCtaBo = TabCtaBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabCtabo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setTabCtaBo that lands after this
        // point sets a bit again and schedules a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabCtaBo tabCtaBo = this.tabCtaBo;
        java.lang.String tabCtaBoImageUrl = null;

        // Mask 0x3 covers both bits. After setTabCtaBo the flags are 0x1, and 0x1 & 0x3 = 1; after
        // invalidateAll they are 0x2, and 0x2 & 0x3 = 2; either way the image loads. A null bo
        // leaves the url null, and loadImage still receives it.
        if ((dirtyFlags & 0x3L) != 0) {
                if (tabCtaBo != null) {
                    // read tabCtaBo.getImageUrl()
                    tabCtaBoImageUrl = tabCtaBo.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.obleto.prirarix.item.utils.DataBindingUtil.loadImage(this.mboundView1, tabCtaBoImageUrl);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
