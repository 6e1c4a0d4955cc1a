/*
 * Implements the binding by mapping inflated views into a slot array and tracking which variables
 * changed in a bit mask. Each setter stores its value, sets a dirty bit and asks for a rebind;
 * executeBindings takes the mask under a lock, clears it, and applies visibility only to the views
 * whose inputs changed. invalidateAll marks everything dirty so the first pass sets both views.
 */
package com.obleto.found.ui.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.BR;
import com.obleto.found.R;

public class ActivityRecyclerViewBindingImpl extends ActivityRecyclerViewBinding {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 7 of the bindings array; slots 0 to 2 have no id entry and are
     * the views whose tags the constructor clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.list_item_recycler, 4);
        sViewsWithIds.put(R.id.video_detail_cover, 5);
        sViewsWithIds.put(R.id.video_detail_back, 6);
        sViewsWithIds.put(R.id.video_detail_loading, 7);
    }

    /**
     * Bit 0x1 is loadingHidden, 0x2 is backVisible and 0x4 means a full pass; the masks 0x5 and
     * 0x6 therefore fire on "this variable changed, or everything did". Starting at -1 makes
     * hasPendingBindings true until the constructor resets the mask.
     */
    public long mDirtyFlags = -1L;

    public ActivityRecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the slot array, covering indexes 0 to 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order must match sViewsWithIds and the superclass parameter order; for example, slot 3
     * is the refresh layout and slot 4 is the recycler.
     */
    public ActivityRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (com.obleto.found.view.DouyinLoadingView) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.headerView.setTag(null);
        this.loadingContainer.setTag(null);
        setRootTag(root);
        // Replaces the -1 mask with 0x4 so the first executeBindings applies both visibilities
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.loadingHidden == variableId) {
            setLoadingHidden((Boolean) variable);
        } else if (BR.backVisible == variableId) {
            setBackVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoadingHidden(@Nullable Boolean LoadingHidden) {
        this.loadingHidden = LoadingHidden;
        // Setters may run on any thread; the lock keeps the OR from racing the read-and-clear in
        // executeBindings.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loadingHidden);
        super.requestRebind();
    }

    @Override
    public void setBackVisible(@Nullable Boolean BackVisible) {
        this.backVisible = BackVisible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.backVisible);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the mask atomically, so a setter that runs during this pass leaves a
        // fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean loadingHidden = this.loadingHidden;
        Boolean backVisible = this.backVisible;
        int ViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingHidden = false;
        int androidxDatabindingViewDataBindingSafeUnboxBackVisibleViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxBackVisible = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns null into false, so an unset variable behaves like false. Example:
            // loadingHidden null gives false, which gives VISIBLE for loadingContainer.
            androidxDatabindingViewDataBindingSafeUnboxLoadingHidden = ViewDataBinding.safeUnbox(loadingHidden);
            if ((dirtyFlags & 0x5L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxLoadingHidden) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            if (androidxDatabindingViewDataBindingSafeUnboxLoadingHidden) {
                ViewVISIBLEViewGONE = View.GONE;
            } else {
                ViewVISIBLEViewGONE = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Same unboxing for backVisible, with the mapping reversed: true gives VISIBLE and
            // false or null gives GONE.
            androidxDatabindingViewDataBindingSafeUnboxBackVisible = ViewDataBinding.safeUnbox(backVisible);
            if ((dirtyFlags & 0x6L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxBackVisible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            if (androidxDatabindingViewDataBindingSafeUnboxBackVisible) {
                androidxDatabindingViewDataBindingSafeUnboxBackVisibleViewVISIBLEViewGONE = View.VISIBLE;
            } else {
                androidxDatabindingViewDataBindingSafeUnboxBackVisibleViewVISIBLEViewGONE = View.GONE;
            }
        }

        // Views are touched only when their bit or the full-pass bit is set. For example, after
        // only setBackVisible the mask is 0x2, so loadingContainer is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.headerView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBackVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.loadingContainer.setVisibility(ViewVISIBLEViewGONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x4 already covers both variables.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
