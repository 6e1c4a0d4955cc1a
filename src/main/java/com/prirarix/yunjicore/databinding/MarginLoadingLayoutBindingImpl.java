/*
 * Concrete binding for the margin loading layout. It collects a Lottie animation view, a content
 * container, an image, two text lines and the root into one slot array and passes them to the base
 * class. With no variables bound, invalidateAll only sets the dirty flag and schedules
 * executeBindings, which clears it again.
 */
package com.prirarix.yunjicore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.R;

public class MarginLoadingLayoutBindingImpl extends MarginLoadingLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.animator_views, 2);
        sViewsWithIds.put(R.id.load_progressBar, 3);
        sViewsWithIds.put(R.id.load_txt, 4);
        sViewsWithIds.put(R.id.load_txt_two, 5);
    }

    public MarginLoadingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MarginLoadingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. animator_views in slot 2 comes first, and
        // content_container in slot 1 comes second.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tag on the root layout before the binding itself is attached to the root with
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit, so this sets the flags to exactly 1 and
        // requests the first rebind.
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
        // Any variable id is reported as set, and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound here, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The rebind has no views to update; clearing the flags ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
