/*
 * Shows either a delete text or a group of other actions in a comment layout, depending on whether
 * the bound comment object reports itself as the user's own. setCommentBo stores the object,
 * registers for its property changes, sets dirty bit 0x1 and requests a rebind. A later change
 * with the id BR.a sets the same bit through onFieldChange. executeBindings reapplies both
 * visibilities whenever bit 0x1 or the invalidate bit 0x2 is set.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.BR;
import com.obleto.found.R;

public class YjMarketCommentDialogLayoutBindingImpl extends YjMarketCommentDialogLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Five id-only views sit at slots 3 to 7. groupOthers (slot 2) and tvDelete (slot 1)
        // are tagged and get visibility bindings.
        sViewsWithIds.put(R.id.tv_answer, 3);
        sViewsWithIds.put(R.id.divider1, 4);
        sViewsWithIds.put(R.id.tv_report, 5);
        sViewsWithIds.put(R.id.divider3, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public YjMarketCommentDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings needs eight slots because the highest index in use is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public YjMarketCommentDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves local field 0 for the observed commentBo, which onFieldChange
        // switches on; the slots go to the base in its own parameter order.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags by which mapBindings found the group, the root and tvDelete; the
        // views located by id are left as they are.
        this.groupOthers.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDelete.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, which falls inside the 0x3 mask, so the next pass
                // reapplies both visibilities even if commentBo never changed.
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
        boolean variableSet = true;
        // Only BR.commentBo is accepted, and it routes to setCommentBo; any other id returns false.
        if (BR.commentBo == variableId) {
            setCommentBo((com.obleto.prirarix.personalized.bo.TextCommentBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommentBo(@Nullable com.obleto.prirarix.personalized.bo.TextCommentBo CommentBo) {
        // Points the change listener for local field 0 at this object, so its later property
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, CommentBo);
        this.mCommentBo = CommentBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commentBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCommentBoChanged((com.obleto.prirarix.personalized.bo.TextCommentBo) object, fieldId);
        }
        return false;
    }
    public final boolean onCommentBoChanged(com.obleto.prirarix.personalized.bo.TextCommentBo CommentBo, int fieldId) {
        // Only a change reported as BR.a marks bit 0x1 and returns true, which lets the library
        // schedule a rebind; any other property change is ignored and returns false.
        if (fieldId == BR.a) {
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
            // Reading and clearing the flags under the lock keeps a bit set by a concurrent setter
            // or field change for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.prirarix.personalized.bo.TextCommentBo commentBo = mCommentBo;

        int othersVisibility = 0;
        int myCommentVisibility = 0;
        boolean isMyComment = false;

        // Example: a field change alone leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so
        // isMyComment is read again and both views are updated.
        if ((dirtyFlags & 0x3L) != 0) {

                    // A null commentBo counts as not the user's own, so groupOthers shows and
                    // tvDelete hides.
                    isMyComment = (commentBo != null) ? commentBo.isMyComment() : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(isMyComment) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                    // an own comment shows tvDelete and hides the group
                    myCommentVisibility = isMyComment ? View.VISIBLE : View.GONE;
                    othersVisibility = isMyComment ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.groupOthers.setVisibility(othersVisibility);
            this.tvDelete.setVisibility(myCommentVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentBo
        flag 1 (0x2L): null
    flag mapping end*/
}
