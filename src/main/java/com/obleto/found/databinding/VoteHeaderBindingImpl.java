/*
 * Keeps titleEt and a VoteInfoBo's vote name in step in both directions. Binding passes copy
 * voteName into the text field when the object is replaced or announces a whole-object change. A
 * text watcher, attached on full rebinds, writes each edit back through voteNameListener. The
 * object is observed only for BR._all, so single-property notifications from it schedule no
 * rebind.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.live.bo.VoteInfoBo;

public class VoteHeaderBindingImpl extends VoteHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new or wholly changed voteInfo; bit 0x2 a full rebind.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;


    public VoteHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Two slots: the root at 0 and titleEt at 1, with no id-based slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }


    public VoteHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 1
                , (EditText) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleEt.setTag(null);
        setRootTag(root);
        // voteNameListener, a field initialiser, already exists here because initialisers run
        // before the constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        if (BR.voteInfo == variableId)
        {
            setVoteInfo((VoteInfoBo) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoteInfo(@Nullable VoteInfoBo VoteInfo)
    {
        // Switches the observer for local field 0 to the new object before storing it.
        updateRegistration(0, VoteInfo);
        this.voteInfo = VoteInfo;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.voteInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                return onVoteInfoChange((VoteInfoBo) object, fieldId);
        }
        return false;
    }

    public final boolean onVoteInfoChange(VoteInfoBo VoteInfo, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        String voteInfoVoteName = null;

        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoteInfoBo voteInfo = this.voteInfo;
        // Both bits refresh the text; a null voteInfo sets null text.
        if ((dirtyFlags & 0x3L) != 0)
        {
            // read voteInfo.voteName
            voteInfoVoteName = voteInfo != null ? voteInfo.getVoteName(): null;
        }
        if ((dirtyFlags & 0x3L) != 0)
        {
            TextViewBindingAdapter.setText(this.titleEt, voteInfoVoteName);
        }
        // The watcher is attached only on a full rebind (0x2), so replacing voteInfo does not
        // attach it again; the listener reads this.voteInfo on each edit and so follows the
        // current object.
        if ((dirtyFlags & 0x2L) != 0)
        {
            TextViewBindingAdapter.setTextWatcher(this.titleEt, null, null, null, voteNameListener);
        }
    }

    // writes edits of titleEt back to voteInfo.voteName
    public InverseBindingListener voteNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With no voteInfo bound, the edited text stays in the view and is not stored
            // anywhere.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(titleEt);
            // localize variables for thread safety
            VoteInfoBo voteInfo = VoteHeaderBindingImpl.this.voteInfo;
            boolean voteInfoJavaLangObjectNull = false;

            voteInfoJavaLangObjectNull = (voteInfo) != (null);
            if (voteInfoJavaLangObjectNull) {
                voteInfo.setVoteName(callbackArg_0);
            }
        }
    };
}
