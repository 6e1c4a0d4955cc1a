/*
 * Keeps the footer views in step with a VoteInfoBo and forwards button clicks to a
 * VoteCreateDialog. Setters and observer callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes the flags and clears them under a lock on this instance, and
 * applies only the parts those bits select. The voteInfo object is observed in slot 0, so a change
 * to its voteTimeStr property also flags a refresh without a new setter call. The dialog is not
 * observed; the click listeners read it at the moment of the click.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.found.generated.callback.OnClickListener;

public class VoteTimeFooterBindingImpl extends VoteTimeFooterBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: there are no included layouts and no extra views located by id, so
        // mapBindings finds every view through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0x1: voteInfo, 0x2: dialog, 0x4: voteInfo.voteTimeStr, 0x8: invalidate all
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings fills 4 slots: 0 root layout, 1 left button, 2 right button, 3 time text,
     * matching the casts in the next constructor.
     */
    public VoteTimeFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public VoteTimeFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0, which setVoteInfo uses for the VoteInfoBo.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, and
        // setRootTag then links the root to this binding.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick, so one method serves
        // both buttons.
        mCallback1 = new OnClickListener(this, 1);
        // This runs last, after the views and listeners exist, so the first executeBindings sees
        // the invalidate-all bit and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 alone passes both masks in
                // executeBindings and so refreshes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The dialog is keyed by BR.createDialog; any id other than that and BR.voteInfo leaves
        // both fields untouched and returns false.
        if (BR.createDialog == variableId) {
            setDialog((com.obleto.live.dialog.VoteCreateDialog) variable);
        }
        else if (BR.voteInfo == variableId) {
            setVoteInfo((com.obleto.live.bo.VoteInfoBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.obleto.live.dialog.VoteCreateDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // This sets bit 0x2 only, which neither 0xd nor 0x8 includes, so a new dialog updates
            // no view; clicks still reach it because the listener reads mDialog when fired.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.createDialog);
        super.requestRebind();
    }
    @Override
    public void setVoteInfo(@Nullable com.obleto.live.bo.VoteInfoBo VoteInfo) {
        // Registering slot 0 before storing the field moves the change listener from the old
        // VoteInfoBo to the new one, or clears it for null.
        updateRegistration(0, VoteInfo);
        this.mVoteInfo = VoteInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.voteInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered object, so any other id returns false.
                return onChangeVoteInfo((com.obleto.live.bo.VoteInfoBo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVoteInfo(com.obleto.live.bo.VoteInfoBo VoteInfoObj, int fieldId) {
        // BR._all marks the whole object as changed, and BR.voteTimeStr marks only the time text;
        // any other property returns false, so no rebind is asked for.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.voteTimeStr) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs mid-bind leaves
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.live.bo.VoteInfoBo voteInfo = mVoteInfo;
        java.lang.String voteInfoVoteTimeStr = null;

        // 0xd is voteInfo, voteTimeStr and invalidate-all. For example, after setVoteInfo(null)
        // the flags are 0x1, the test passes, the string stays null and timeText is set to null.
        if ((dirtyFlags & 0xdL) != 0) {
                if (voteInfo != null) {
                    // read voteInfo.voteTimeStr
                    voteInfoVoteTimeStr = voteInfo.getVoteTimeStr();
                }
        }
        // Listeners are attached only on a full invalidation, which the constructor requests.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leftButton.setOnClickListener(mCallback1);
            this.rightButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, voteInfoVoteTimeStr);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        com.obleto.live.dialog.VoteCreateDialog dialog = mDialog;

            // Both buttons call the same dialog.onClick with the clicked view, so the dialog must
            // tell left from right by the view. A null dialog turns the click into a no-op.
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
