/*
 * Binds three variables onto a layout holding two RecyclerViews and a SmartRefreshLayout. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits and writes only to the views whose bits are set. Bit 0x1 is show, 0x2 the
 * layout manager, 0x4 the adapter and 0x8 means everything, so each check in executeBindings masks
 * its own bit together with 0x8. The show value decides which of the plain list and the refresh
 * container is visible.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.BR;
import com.obleto.found.adapter.DataBindingAdapter;

public class YjMarketAddLabelBlackLayoutBindingImpl extends YjMarketAddLabelBlackLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so any check passes until the constructor's invalidateAll narrows
     * the value to 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootlayout;
    public YjMarketAddLabelBlackLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root FrameLayout, 1 and 3 are the RecyclerViews and 2 is the
        // SmartRefreshLayout; no id map is passed because all four are found through layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YjMarketAddLabelBlackLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            );
        // Clears the tags that located these views during mapping.
        this.recyclerView.setTag(null);
        this.refreshRecyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.rootlayout = (FrameLayout) bindings[0];
        this.rootlayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone matches every mask checked in
                // executeBindings.
                mDirtyFlags = 8L;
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
        // An unknown id returns false, so the caller learns this layout has no such variable.
        boolean variableSet = true;
        if (BR.show == variableId) {
            setShow((Boolean) variable);
        }
        else if (BR.layoutManager == variableId) {
            setLayoutManager((LinearLayoutManager) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((DataBindingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShow(@Nullable Boolean Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.show);
        super.requestRebind();
    }
    public void setLayoutManager(@Nullable LinearLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }
    public void setAdapter(@Nullable DataBindingAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    /**
     * No variable here is registered as observable, so a field change never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and schedules another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean show = mShow;
        LinearLayoutManager layoutManager = mLayoutManager;
        DataBindingAdapter adapter = mAdapter;

        int showViewVISIBLEViewGONE = 0;
        int showViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x9L) != 0) {
            // A null show unboxes to false, so while show is unset the plain recyclerView is
            // visible and the refresh layout is gone; show true gives the reverse.
            boolean showValue = ViewDataBinding.safeUnbox(show);
        if (showValue) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
        } else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
        }
            showViewVISIBLEViewGONE = showValue ? View.VISIBLE : View.GONE;
            showViewGONEViewVISIBLE = showValue ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.recyclerView.setVisibility(showViewGONEViewVISIBLE);
            this.refreshLayout.setVisibility(showViewVISIBLEViewGONE);
        }
        // 0xc is the adapter bit or the full-invalidate bit; in the same way 0xa pairs the layout
        // manager bit with 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            this.refreshRecyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.refreshRecyclerView.setLayoutManager(layoutManager);
        }
    }
}
