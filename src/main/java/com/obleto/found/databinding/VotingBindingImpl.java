/*
 * Binds the voting sheet. The text label shows the title of the VoteBo returned by the current
 * dialog's getVoteBo(), and an icon click goes to the dialog's onClick. Each executeBindings that
 * sees any flag re-reads that VoteBo and re-registers it in observable slot 0. As a result, a
 * changed title or a changed vote object marks flags through onChangeVote and triggers another
 * bind. On a full invalidation the icon listener is attached, and the root layout is passed to
 * DBUtils.bindTopRadiusShape with 20, the bg_e6121212 colour resource and true.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.generated.callback.OnClickListener;

public class VotingBindingImpl extends VotingBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 hold views located by id that carry no expressions.
        sViewsWithIds.put(R.id.topContainer, 3);
        sViewsWithIds.put(R.id.voteItemRv, 4);
    }
    // bit 0x1: dialog's vote, 0x2: dialog, 0x4: vote.title, 0x8: invalidate all
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public VotingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: 0 root, 1 title label, 2 icon, 3 top container, 4 vote list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public VotingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for the VoteBo fetched from the dialog.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.iconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sequenceText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes every mask in executeBindings.
                mDirtyFlags = 0x8L;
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
            setDialog((com.obleto.live.dialog.VotingDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.obleto.live.dialog.VotingDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Bit 0x2 falls inside the 0xf mask, so a new dialog makes the next bind fetch its
            // vote and title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is filled inside executeBindings, not by a setter.
                return onChangeVote((com.obleto.live.dialog.VoteBo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVote(com.obleto.live.dialog.VoteBo VoteObj, int fieldId) {
        // A whole-object change sets 0x1 and a title change sets 0x4, and either one leads to
        // re-reading the title; any other property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obleto.live.dialog.VotingDialog dialog = mDialog;
        int backgroundColorRes = 0;
        java.lang.CharSequence voteTitle = null;
        com.obleto.live.dialog.VoteBo voteBo = null;

        // With a null dialog, voteBo stays null, slot 0 is cleared and the label is set to null;
        // when the dialog returns a different vote, the registration moves to that VoteBo.
        if ((dirtyFlags & 0xfL) != 0) {


                if (dialog != null) {
                    // read dialog.getVoteBo()
                    voteBo = dialog.getVoteBo();
                }
            // The VoteBo comes from the dialog rather than from a setter, so it has to be
            // registered here; without this, later title changes would not be observed.
            updateRegistration(0, voteBo);


                if (voteBo != null) {
                    // read voteBo.title
                    voteTitle = voteBo.getTitle();
                }
        }
        // This is resolved only on full invalidation, which is also the only case that uses it.
        if ((dirtyFlags & 0x8L) != 0) {

                    // resource id of @color/bg_e6121212
                    backgroundColorRes = R.color.bg_e6121212;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.iconView.setOnClickListener(mCallback1);
            com.obleto.foundlib.utils.DBUtils.bindTopRadiusShape(this.mboundView0, 20, backgroundColorRes, true);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sequenceText, voteTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        // There is only one listener, so sourceId is not checked; a null dialog ignores the click.
        com.obleto.live.dialog.VotingDialog dialog = mDialog;


        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {
            dialog.onClick(callbackArg_0);
        }
    }

}
