/*
 * Colors the two rank tabs from one Boolean. setLeftSelected stores the flag, marks it dirty and
 * asks for a rebind; the later executeBindings paints one tab in the on color and the other white.
 * The view slots come from the id map in the static block, and both colors are read again on every
 * bind.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obleto.found.R;

public class YjFoundLayoutShowChallengeBindingImpl extends YjFoundLayoutShowChallengeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the two tab texts take slots 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_choose_left, 1);
        sViewsWithIds.put(R.id.tv_choose_right, 2);
    }

    public YjFoundLayoutShowChallengeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root at 0 and the two tabs at 1 and 2, matching the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public YjFoundLayoutShowChallengeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Setting bit 0x2 forces a first bind, so the tabs get their colors even if
        // setLeftSelected is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Refuses every variable id, so the flag can only be set through setLeftSelected.
        return false;
    }

    @Override
    public void setLeftSelected(@Nullable Boolean LeftSelected) {
        this.mLeftSelected = LeftSelected;
        synchronized(this) {
            // Or-ing in bit 0x1 keeps any 0x2 already pending from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
        // The shown tab's text is yellow, the other white; a null flag counts as the right tab.
        boolean left = Boolean.TRUE.equals(mLeftSelected);
        int on = ContextCompat.getColor(getRoot().getContext(), R.color.c_FFFFE02C);
        int off = ContextCompat.getColor(getRoot().getContext(), android.R.color.white);
        // With true, the left tab takes the on color and the right the off color. Both tabs are
        // recolored on every bind, whichever bit was dirty.
        this.tvChooseLeft.setTextColor(left ? on : off);
        this.tvChooseRight.setTextColor(left ? off : on);
    }
    // dirty flag: 0x1 leftSelected, 0x2 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
