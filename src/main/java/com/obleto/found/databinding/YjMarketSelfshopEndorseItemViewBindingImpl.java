/*
 * Concrete binding for the self-shop endorse item layout. The constructor casts the root and one
 * id-listed content view into fields. With no expressions to evaluate, invalidating only sets a
 * flag and each rebind pass only clears it.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.R;

public class YjMarketSelfshopEndorseItemViewBindingImpl extends YjMarketSelfshopEndorseItemViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The content view goes in slot 1 and the root takes slot 0, which gives the array size of
        // 2 used below.
        sViewsWithIds.put(R.id.selfshop_endorse_content_view, 1);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Starts with every bit set; invalidateAll then sets it to 0x1, the only bit this class uses.
     */
    public long mDirtyFlags = -1L;

    public YjMarketSelfshopEndorseItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public YjMarketSelfshopEndorseItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.obleto.found.view.SelfShopEndorseContentView) bindings[1]
            );
        // The root is kept as this subclass's own field; its binding tag is cleared once it has
        // been mapped.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Resetting the flags is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
