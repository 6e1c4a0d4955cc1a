/*
 * Binds the time-selection sheet. On a full invalidation it attaches click listeners to the cancel
 * and confirm labels. It also hands the root layout to DBUtils.bindTopRadiusShape with 20, the
 * bg_e6121212 colour resource and true. Both listeners go through _internalCallbackOnClick to the
 * current dialog's onClick, passing the clicked view. Nothing is observed, so after the first bind
 * the views change again only when invalidateAll is called.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.generated.callback.OnClickListener;

public class VoteTimeSelectionBindingImpl extends VoteTimeSelectionBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // topContainer and timeRv carry no expressions, so they are located by id into slots 3 and
        // 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topContainer, 3);
        sViewsWithIds.put(R.id.timeRv, 4);
    }
    // bit 0x1: dialog, 0x2: invalidate all
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public VoteTimeSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: 0 root, 1 cancel label, 2 confirm label, 3 top container, 4 time
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public VoteTimeSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.cancelText.setTag(null);
        this.confirmText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // mCallback1 serves cancel and mCallback2 serves confirm; their ids arrive as sourceId.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so this bit alone drives the listener
                // and background setup.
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
        // Only BR.dialog is accepted; any other id returns false.
        if (BR.dialog == variableId) {
            setDialog((com.obleto.live.dialog.VoteTimeSelectDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.obleto.live.dialog.VoteTimeSelectDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so setting the dialog changes no view; the
            // listeners pick up the new dialog when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColorRes = 0;

        // The resource id is resolved only on full invalidation; otherwise it stays 0, but the
        // call that uses it sits behind the same test.
        if ((dirtyFlags & 0x2L) != 0) {

                    // resource id of @color/bg_e6121212
                    backgroundColorRes = R.color.bg_e6121212;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelText.setOnClickListener(mCallback1);
            this.confirmText.setOnClickListener(mCallback2);
            com.obleto.foundlib.utils.DBUtils.bindTopRadiusShape(this.mboundView0, 20, backgroundColorRes, true);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        com.obleto.live.dialog.VoteTimeSelectDialog dialog = mDialog;

            // Cancel (1) and confirm (2) both call dialog.onClick with the clicked view, so the
            // dialog must tell them apart by the view. A null dialog ignores the click.
            switch(sourceId) {
                case 2: {
                    // dialog != null
                    dialogJavaLangObjectNull = (dialog) != (null);
                    if (dialogJavaLangObjectNull) {
                        dialog.onClick(callbackArg_0);
                    }
                    break;
                }
                case 1: {
                    // dialog != null
                    dialogJavaLangObjectNull = (dialog) != (null);
                    if (dialogJavaLangObjectNull) {
                        dialog.onClick(callbackArg_0);
                    }
                    break;
                }
            }
    }

}
