/*
 * Binds the video item layout: the root RelativeLayout and the six views with ids in sViewsWithIds
 * are found once in the inflated tree and handed to the base constructor. There are no variables
 * or observed fields, so a rebind only clears the dirty flag.
 */
package com.obleto.prirarix.personalized.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.R;

public class YjItemAutoPlayVideoLayoutBindingImpl extends YjItemAutoPlayVideoLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 6 and slot 0 holds the root, so mapBindings is asked
        // for 7 slots; for example surface_container in slot 1 becomes surfaceContainer and
        // loading in slot 6 becomes loadingBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surface_container, 1);
        sViewsWithIds.put(R.id.thumb, 2);
        sViewsWithIds.put(R.id.thumbImage, 3);
        sViewsWithIds.put(R.id.start, 4);
        sViewsWithIds.put(R.id.no_wifi_hint_tv, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }

    public YjItemAutoPlayVideoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public YjItemAutoPlayVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[6]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        // Clears the root container's tag, then tags the root view as belonging to this binding.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit used; starting from all bits set, hasPendingBindings
                // reports true until executeBindings resets the flag to zero.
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
