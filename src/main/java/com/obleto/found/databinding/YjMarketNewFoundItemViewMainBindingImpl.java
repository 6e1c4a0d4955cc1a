/*
 * Binds a layout whose RelativeLayout root is slot 0 and whose main_found_content_view is slot 1
 * of the array mapBindings returns; slot 1 goes to the parent as mainContentView. No variables or
 * observed fields exist, so invalidateAll and executeBindings just set and clear the dirty flag.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.R;

public class YjMarketNewFoundItemViewMainBindingImpl extends YjMarketNewFoundItemViewMainBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Must agree with the bindings[1] cast in the array constructor.
        sViewsWithIds.put(R.id.main_found_content_view, 1);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public YjMarketNewFoundItemViewMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots hold the root and one mapped view; there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public YjMarketNewFoundItemViewMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obleto.found.view.MainFoundContentView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flag initializer has already set all bits; this narrows the flag to 1 and asks for
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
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
