/*
 * Drives the floating vote badge from an observable VoteFloatBo. Each property notification sets
 * its own dirty bit, and executeBindings recomputes and applies only those view values whose mask
 * contains a set bit. The countdown text, voted-people text, their two visibilities and the status
 * background are each tied to the properties they read, plus bit 0x1 for a new object and bit 0x40
 * for a full rebind. The layout has several top-level views, so the constructors take an array of
 * roots, and no view has an id-based slot.
 */
package com.obleto.found.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.live.bo.VoteFloatBo;

public class VoteFloatBindingImpl extends VoteFloatBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 object replaced or BR._all, 0x2 ifFinish, 0x4 countdown, 0x8 ifCountdown, 0x10
     * people, 0x20 anchor, 0x40 full rebind.
     */
    public long mDirtyFlags = -1L;

    public VoteFloatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots)
    {
        // Three slots: statusIv at 0, countdownTv at 1 and peopleTv at 2, all located through
        // their binding tags because sViewsWithIds is null.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, includedLayouts, sViewsWithIds));
    }


    public VoteFloatBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings)
    {
        // roots[0] serves as the binding's root view, while setRootTag below tags every root with
        // this binding.
        super(bindingComponent, roots[0], 1
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[0]
        );
        this.countdownTv.setTag(null);
        this.peopleTv.setTag(null);
        this.statusIv.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x40 lies outside every single-property bit but inside every mask executeBindings
            // tests, so it refreshes all five view values.
            mDirtyFlags = 0x40L;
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
        if (BR.voteFloatBo == variableId)
        {
            setVoteFloatBo((VoteFloatBo) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoteFloatBo(@Nullable VoteFloatBo VoteFloatBo)
    {
        // Moves the observer for local field 0 to the new object, so its property notifications
        // reach onVoteFloatBoChange.
        updateRegistration(0, VoteFloatBo);
        this.voteFloatBo = VoteFloatBo;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.voteFloatBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                return onVoteFloatBoChange((VoteFloatBo) object, fieldId);
        }
        return false;
    }

    /**
     * Any property id not listed returns false, so the base class schedules no rebind for it.
     */
    public final boolean onVoteFloatBoChange(VoteFloatBo VoteFloatBo, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.ifFinish)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.countdown)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.ifCountdown)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.people)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.anchor)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        String countdownText = null;
        String peopleText = null;
        Drawable statusDrawable = null;
        int peopleVisibility = 0;
        int countdownVisibility = 0;

        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoteFloatBo voteFloatBo = this.voteFloatBo;
        // 0x7f is the union of all seven bits; a zero result skips every computation below.
        if ((dirtyFlags & 0x7fL) != 0)
        {
            // 0x61 is anchor (0x20) plus object (0x1) plus full rebind (0x40): only these can
            // change peopleTv's visibility.
            if ((dirtyFlags & 0x61L) != 0)
            {
                // read voteFloatBo.anchor
                boolean voteFloatBoAnchor = safeUnbox(voteFloatBo != null ? voteFloatBo.getAnchor() : false);
                if ((dirtyFlags & 0x61L) != 0)
                {
                    if (voteFloatBoAnchor)
                    {
                        dirtyFlags |= 0x1000L;
                    }
                    else
                    {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Anchor false, or no object at all, hides peopleTv with GONE so it takes no
                // space.
                peopleVisibility = voteFloatBoAnchor ? View.VISIBLE : View.GONE;
            }
            // 0x45 is countdown plus object plus full rebind; a null object gives null countdown
            // text.
            if ((dirtyFlags & 0x45L) != 0)
            {
                // read voteFloatBo.countdown
                countdownText = voteFloatBo != null ? voteFloatBo.getCountdown() : null;
            }
            // 0x43 is ifFinish plus object plus full rebind and selects the status background.
            if ((dirtyFlags & 0x43L) != 0)
            {
                // read voteFloatBo.ifFinish
                boolean voteFloatBoIfFinish = safeUnbox(voteFloatBo != null ? voteFloatBo.getIfFinish() : false);
                if ((dirtyFlags & 0x43L) != 0)
                {
                    if (voteFloatBoIfFinish)
                    {
                        dirtyFlags |= 0x400L;
                    }
                    else
                    {
                        dirtyFlags |= 0x200L;
                    }
                }
                // ifFinish true shows vote_float_end_bg, otherwise vote_float_bg; a null object
                // counts as not finished.
                statusDrawable = AppCompatResources.getDrawable(this.statusIv.getContext(),
                        voteFloatBoIfFinish ? R.drawable.vote_float_end_bg : R.drawable.vote_float_bg);
            }
            // For example, people 12 gives "12" followed by the vote_voted string; with no object
            // the text starts with 0.
            if ((dirtyFlags & 0x51L) != 0)
            {
                // read voteFloatBo.people
                peopleText = (voteFloatBo != null ? voteFloatBo.getPeople() : 0) + this.peopleTv.getResources().getString(R.string.vote_voted);
            }
            // 0x49 is ifCountdown plus object plus full rebind and drives countdownTv's visibility
            // only; its text follows mask 0x45.
            if ((dirtyFlags & 0x49L) != 0)
            {
                // read voteFloatBo.ifCountdown
                boolean voteFloatBoIfCountdown = safeUnbox(voteFloatBo != null ? voteFloatBo.getIfCountdown() : false);
                if ((dirtyFlags & 0x49L) != 0)
                {
                    if (voteFloatBoIfCountdown)
                    {
                        dirtyFlags |= 0x100L;
                    }
                    else
                    {
                        dirtyFlags |= 0x80L;
                    }
                }
                countdownVisibility = voteFloatBoIfCountdown ? View.VISIBLE : View.GONE;
            }
        }
        // Each view is written under the same mask used to compute its value. Example: a
        // BR.ifCountdown notification sets only 0x8, which matches 0x49 alone, so only
        // countdownTv's visibility is updated.
        if ((dirtyFlags & 0x43L) != 0)
        {
            ImageViewBindingAdapter.setImageDrawable(this.statusIv, statusDrawable);
        }
        if ((dirtyFlags & 0x45L) != 0)
        {
            TextViewBindingAdapter.setText(this.countdownTv, countdownText);
        }
        if ((dirtyFlags & 0x51L) != 0)
        {
            TextViewBindingAdapter.setText(this.peopleTv, peopleText);
        }
        if ((dirtyFlags & 0x61L) != 0)
        {
            this.peopleTv.setVisibility(peopleVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0)
        {
            this.countdownTv.setVisibility(countdownVisibility);
        }
    }
}
