/*
 * Binds three variables to one layout: an adapter and a layout manager go to recyclerView, and a
 * Boolean switches between an empty-state layout and the refresh layout. Each setter stores its
 * value, sets one bit in mDirtyFlags under the object lock and requests a rebind. executeBindings
 * later takes and clears those bits and applies only the view updates they cover. An included stub
 * is tied to this binding, and once the stub has been inflated its binding runs at the end of each
 * pass.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;

public class YjMarketAddItemLayoutBindingImpl extends YjMarketAddItemLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.not_relate_layout, 4);
        sViewsWithIds.put(R.id.rv_hot_label, 5);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public YjMarketAddItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public YjMarketAddItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[4])
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view; rvHotLabel was found by
        // id, so it is not cleared here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.viewStub.setContainingBinding(this);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all flags with 0x8, a bit included in every mask that executeBindings
                // tests (0xa, 0x9 and 0xc), so the next pass reapplies visibility, adapter and
                // layout manager together.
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
        // The field is written before the bit is set, so any pass that sees bit 0x1 also reads the
        // new adapter.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.d0);
        super.requestRebind();
    }
    @Override
    public void setHasContent(@Nullable Boolean HasContent) {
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
            // Taking and clearing the flags in one locked step means that a setter running during
            // this pass leaves its bit for a later pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.found.adapter.DataBindingAdapter adapter = mAdapter;
        java.lang.Boolean hasContent = mHasContent;
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = mLayoutManager;

        int emptyVisibility = 0;
        int contentVisibility = 0;
        boolean hasContentValue = false;

        // Example: after setHasContent alone the flags are 0x2, and 0x2 & 0xa is nonzero, so
        // visibility is recomputed; 0x2 & 0x9 and 0x2 & 0xc are zero, so the adapter and layout
        // manager are left alone.
        if ((dirtyFlags & 0xaL) != 0) {

                    // safeUnbox yields false for a null Boolean, so an unset hasContent shows the
                    // empty layout (mboundView1) and hides refreshLayout.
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

                    // content shows the refresh layout and hides the empty layout
                    emptyVisibility = (hasContentValue) ? View.GONE : View.VISIBLE;
                    contentVisibility = (hasContentValue) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setVisibility(emptyVisibility);
            this.refreshLayout.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);
        }
        // getBinding is non-null only once the stub has been inflated, so until then no extra
        // binding runs.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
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
