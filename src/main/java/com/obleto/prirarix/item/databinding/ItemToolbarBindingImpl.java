/*
 * Binds a toolbar whose title variable is pushed into an included YjItemSubToolbarLayoutBinding.
 * The sub-binding is registered as local field 0, which ties its changes, invalidation, pending
 * state and lifecycle owner to this parent. executeBindings forwards the title when it changed or
 * after a full invalidate, then runs the child's own pending bindings on every pass.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;

public class ItemToolbarBindingImpl extends ItemToolbarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes yj_item_sub_toolbar_layout, whose binding lands at slot 1. The
        // container takes slot 2, for 3 slots in all.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"yj_item_sub_toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.yj_item_sub_toolbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.set_manager_fragment_container, 2);
    }
    // views
        @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the included subToolbar; it is watched through
        // setContainedBinding and reported to onFieldChange as id 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.obleto.prirarix.item.databinding.YjItemSubToolbarLayoutBinding) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.subToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4. The 0x6 mask in executeBindings includes this
                // bit, so the title is resent.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so a full refresh also redraws the sub-toolbar.
        subToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs the child
        // too.
        if (subToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so that the included binding follows the same lifecycle.
        subToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSubToolbarChanged(((com.obleto.prirarix.item.databinding.YjItemSubToolbarLayoutBinding) object), fieldId);
        }
        return false;
    }
    public final boolean onSubToolbarChanged(com.obleto.prirarix.item.databinding.YjItemSubToolbarLayoutBinding SubToolbar, int fieldId) {
        // Only a whole-binding change (BR._all) in the child sets bit 0x1; any other field id
        // returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;

        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Guarded by 0x6, which covers a new title (0x2) or a full invalidate (0x4). A change
            // in the child alone (0x1) does not resend the title.
            this.subToolbar.setTitle(title);
        }
        // Called on every pass, so the child's own bindings run even when no parent bit matched.
        executeBindingsOn(subToolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subToolbar
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
