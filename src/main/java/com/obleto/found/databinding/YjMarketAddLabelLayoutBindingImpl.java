/*
 * Binds an adapter and a layout manager to recyclerView and uses a Boolean to show either
 * labelList or the refresh layout. Setters record a dirty bit under the object lock and request a
 * rebind. executeBindings swaps the bits out and applies only the updates they select. The
 * constructor calls invalidateAll, so the first pass applies everything, including the visibility
 * pair for a Boolean that is still null.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obleto.found.BR;
import com.obleto.found.adapter.DataBindingAdapter;

public class YjMarketAddLabelLayoutBindingImpl extends YjMarketAddLabelLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id map, mapBindings fills slots 0 to 3 only from binding tags, and each of those
     * views has its tag cleared in the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public YjMarketAddLabelLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public YjMarketAddLabelLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 go to the base in its parameter order, where they are stored as
        // labelList, recyclerView and refreshLayout; the count 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelList.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8, which lies in all three masks 0xa, 0x9 and 0xc, so
                // the next pass reruns every view update.
                mDirtyFlags = 0x8L;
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
        // Known ids go to their setters; any other id returns false and changes nothing.
        if (BR.d0 == variableId) {
            setAdapter((DataBindingAdapter) variable);
        }
        else if (BR.M == variableId) {
            setHasContent((Boolean) variable);
        }
        else if (BR.e0 == variableId) {
            setLayoutManager((LinearLayoutManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable DataBindingAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.d0);
        super.requestRebind();
    }
    @Override
    public void setHasContent(@Nullable Boolean HasContent) {
        // Null is accepted here; executeBindings unboxes it to false, which shows labelList and
        // hides refreshLayout.
        this.mHasContent = HasContent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.M);
        super.requestRebind();
    }
    @Override
    public void setLayoutManager(@Nullable LinearLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.e0);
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
            // The snapshot and the reset happen together under the lock, so a bit set by a setter
            // after this point survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.found.adapter.DataBindingAdapter adapter = mAdapter;
        java.lang.Boolean hasContent = mHasContent;
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = mLayoutManager;

        int labelVisibility = 0;
        int contentVisibility = 0;
        boolean hasContentValue = false;

        // Example: setLayoutManager alone leaves the flags at 0x4; 0x4 & 0xa and 0x4 & 0x9 are
        // zero and only 0x4 & 0xc is nonzero, so only the layout manager is reapplied.
        if ((dirtyFlags & 0xaL) != 0) {

                    hasContentValue = androidx.databinding.ViewDataBinding.safeUnbox(hasContent);
            if((dirtyFlags & 0xaL) != 0) {
                if(hasContentValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                    // content shows the refresh layout and hides the label list
                    labelVisibility = (hasContentValue) ? View.GONE : View.VISIBLE;
                    contentVisibility = (hasContentValue) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.labelList.setVisibility(labelVisibility);
            this.refreshLayout.setVisibility(contentVisibility);
        }
        // Runs when the adapter bit 0x1 or the invalidate bit 0x8 is present; a null adapter is
        // handed to the RecyclerView unchanged.
        if ((dirtyFlags & 0x9L) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): hasContent
        flag 2 (0x4L): layoutManager
        flag 3 (0x8L): null
    flag mapping end*/
}
