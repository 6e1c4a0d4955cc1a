/*
 * Concrete binding for the search live item layout. The constructor maps the root and two
 * id-listed views into fields. There are no expressions to evaluate, so each rebind pass only
 * clears the dirty flags.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.R;

public class YjMarketSearchLiveItemViewBindingImpl extends YjMarketSearchLiveItemViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 holds the YJBreathImageView and slot 2 the name TextView. Slot 0 is the root,
        // which gives the array size of 3 used below.
        sViewsWithIds.put(R.id.yj_breath_view, 1);
        sViewsWithIds.put(R.id.tv_live_name, 2);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts with every bit set; invalidateAll then sets it to 0x1, the only bit this class uses.
     */
    public long mDirtyFlags = -1L;

    public YjMarketSearchLiveItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public YjMarketSearchLiveItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.obleto.prirarix.personalized.view.live.YJBreathImageView) bindings[1]
            );
        // The root is the only view this subclass keeps as its own field; its binding tag is
        // cleared once it has been mapped.
        this.rootLayout = (LinearLayout) bindings[0];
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
        // With nothing to bind, a pass consists only of resetting the flags, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
