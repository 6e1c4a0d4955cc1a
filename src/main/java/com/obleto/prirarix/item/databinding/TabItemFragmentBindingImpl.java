/*
 * Finds the four views of the tab page by id through mapBindings and passes them to the base
 * class. The dirty flag only records that a pass is pending, and each pass just clears it.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.R;

/**
 * The tab page binds no variable: its views are found by id and handed to the base class.
 */
public class TabItemFragmentBindingImpl extends TabItemFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array: refresh layout 1, header 2,
        // recycler view 3, footer 4; slot 0 is the root, which gives the five slots asked of
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.footer_layout, 4);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public TabItemFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TabItemFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not read in index order: the base class wants footer (4), header (2),
        // recycler view (3), refresh layout (1), so a new view needs both a slot in the id table
        // and its place in this argument list.
        super(bindingComponent, root, 0
            , (com.obleto.prirarix.item.widget.refresh.TwoLevelFooter) bindings[4]
            , (com.obleto.prirarix.item.widget.refresh.SupperTwoLevelHeader) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag bit in use; after construction mDirtyFlags is 0x1, so
                // hasPendingBindings answers true until executeBindings clears it.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
