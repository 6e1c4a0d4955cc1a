/*
 * Binds one vote option row from a VoteItemBo and a selected flag. The title flows into titleEt on
 * each pass where voteItem was set or a full rebind ran, and edits flow back through
 * titleInverseListener. selected shows or hides deleteIv and sets the row's top margin. No local
 * fields are observed, so changes made inside a VoteItemBo reach the view only after setVoteItem
 * or invalidateAll is called again.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.live.bo.VoteItemBo;

public class VoteItemBindingImpl extends VoteItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 voteItem set, 0x2 selected set, 0x4 full rebind.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public VoteItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Three slots: the root at 0, deleteIv at 1 and titleEt at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }


    public VoteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Zero observed local fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (EditText) bindings[2]
        );
        this.deleteIv.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleEt.setTag(null);
        setRootTag(root);
        // titleInverseListener, a field initialiser, is already set here because initialisers run
        // before the constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 0x4L;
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
        if (BR.voteItem == variableId)
        {
            setVoteItem((VoteItemBo) variable);
        } else if (BR.selected == variableId)
        {
            setSelected((Boolean) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected)
    {
        this.selected = Selected;
        synchronized (this)
        {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    /**
     * Stores the item without registering an observer, so only another call here, or
     * invalidateAll, refreshes the title.
     */
    public void setVoteItem(@Nullable VoteItemBo VoteItem)
    {
        this.voteItem = VoteItem;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.voteItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        int selected1INT = 0;
        int selected1INTVISIBLEGONE = 0;
        boolean selected = false;
        String voteItemTitle = null;

        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoteItemBo voteItem = this.voteItem;
        Boolean selected1 = this.selected;
        // Mask 0x5 (item or full rebind) refreshes the title; a null item gives null text.
        if ((dirtyFlags & 0x5L) != 0)
        {
            // read voteItem.title
            voteItemTitle = voteItem != null ? voteItem.getTitle(): null;
        }
        // Mask 0x6 (selected or full rebind); safeUnbox turns a null selected into false.
        if ((dirtyFlags & 0x6L) != 0)
        {
            // read unbox(selected)
            selected = safeUnbox(selected1);
            if ((dirtyFlags & 0x6L) != 0)
            {
                if (selected)
                {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else
                {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // read unbox(selected) ? 27 : 0
            selected1INT = selected ? 27: 0;
            // read unbox(selected) ? View.VISIBLE : View.GONE
            selected1INTVISIBLEGONE = selected ? View.VISIBLE: View.GONE;
        }
        // Example: setSelected(true) sets 0x2, which matches 0x6 but not 0x5, so deleteIv becomes
        // VISIBLE and bindMarginTop receives 27 while the title is untouched; false gives GONE and
        // 0.
        if ((dirtyFlags & 0x6L) != 0)
        {
            this.deleteIv.setVisibility(selected1INTVISIBLEGONE);
            DBUtils.bindMarginTop(this.rootLayout, selected1INT);
        }
        if ((dirtyFlags & 0x5L) != 0)
        {
            TextViewBindingAdapter.setText(this.titleEt, voteItemTitle);
        }
        // Attached only on a full rebind, so passes caused by setVoteItem do not add it again; the
        // listener reads this.voteItem on each edit.
        if ((dirtyFlags & 0x4L) != 0)
        {
            TextViewBindingAdapter.setTextWatcher(this.titleEt, null, null, null, titleInverseListener);
        }
    }

    // writes edits of titleEt back to voteItem.title
    public InverseBindingListener titleInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With no voteItem bound, the edited text stays in titleEt only.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(titleEt);
            // localize variables for thread safety
            boolean voteItemJavaLangObjectNull = false;
            VoteItemBo voteItem = VoteItemBindingImpl.this.voteItem;

            voteItemJavaLangObjectNull = (voteItem) != (null);
            if (voteItemJavaLangObjectNull) {
                voteItem.setTitle(callbackArg_0);
            }
        }
    };
}
