/*
 * Binds one time-option row: the label shows the option's time. When the option's index equals its
 * selected value, the label turns white and the group is shown; otherwise the label uses
 * text_606160 and the group is gone. setTimeSelection registers the TimeSelectionBo in observable
 * slot 0. A change to its selected property then sets bit 0x2 and refreshes only colour and
 * visibility, while a new object or a full invalidation also refreshes the text. Flags are taken
 * and cleared under a lock on this instance.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.found.R;

public class VoteTimeItemBindingImpl extends VoteTimeItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // line1 and line2 carry no expressions, so they are located by id into slots 3 and 4; the
        // other views are found through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.line2, 4);
    }
    // bit 0x1: timeSelection, 0x2: timeSelection.selected, 0x4: invalidate all
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VoteTimeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: 0 root, 1 time text, 2 group, 3 line1, 4 line2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public VoteTimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.timeGroup.setTag(null);
        // The abstract base has no field for the root, so it is kept here, and its tag is cleared
        // like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // This comes after every view is assigned, so the first bind can touch all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x7 and 0x5 masks, so every view is refreshed.
                mDirtyFlags = 0x4L;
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
        // Only BR.timeSelection is accepted; any other id returns false and changes nothing.
        if (BR.timeSelection == variableId) {
            setTimeSelection((com.obleto.live.dialog.TimeSelectionBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTimeSelection(@Nullable com.obleto.live.dialog.TimeSelectionBo TimeSelection) {
        // Slot 0 now observes the new object and stops observing the old one; null clears the
        // slot.
        updateRegistration(0, TimeSelection);
        this.mTimeSelection = TimeSelection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timeSelection);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimeSelection((com.obleto.live.dialog.TimeSelectionBo) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTimeSelection(com.obleto.live.dialog.TimeSelectionBo TimeSelectionObj, int fieldId) {
        // A whole-object change sets 0x1, which also refreshes the text, and a selected change
        // sets 0x2; other properties such as index or time return false and are not picked up
        // here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.obleto.live.dialog.TimeSelectionBo timeSelection = mTimeSelection;
        int timeSelectionIndex = 0;
        int timeGroupVisibility = 0;
        int timeTextColor = 0;
        boolean timeSelectionIndexTimeSelectionSelected = false;
        int timeSelectionSelected = 0;
        java.lang.String timeSelectionTime = null;

        // 0x7 covers every bit, while 0x5 leaves out the selected-only bit, so the text is not
        // reset when only the selection moves.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x5L) != 0) {

                        if (timeSelection != null) {
                            // read timeSelection.time
                            timeSelectionTime = timeSelection.getTime();
                        }
                }
                if ((dirtyFlags & 0x7L) != 0) {

                        // When timeSelection is null, index and selected both stay 0, so the
                        // comparison is true: the row is drawn white with the group visible and
                        // null text.
                        if (timeSelection != null) {
                            // read timeSelection.selected
                            timeSelectionSelected = timeSelection.getSelected();
                            // read timeSelection.index
                            timeSelectionIndex = timeSelection.getIndex();
                        }


                        // read timeSelection.index == timeSelection.selected
                        timeSelectionIndexTimeSelectionSelected = (timeSelectionIndex) == (timeSelectionSelected);
                    // For example, index 2 with selected 2 gives white text and VISIBLE, and index
                    // 2 with selected 3 gives text_606160 and GONE.
                    if((dirtyFlags & 0x7L) != 0) {
                        if(timeSelectionIndexTimeSelectionSelected) {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read timeSelection.index == timeSelection.selected ? @color/white : @color/text_606160
                    timeTextColor = ((timeSelectionIndexTimeSelectionSelected) ? (getColorFromResource(timeText, R.color.white)) : (getColorFromResource(timeText, R.color.text_606160)));
                    // read timeSelection.index == timeSelection.selected ? View.VISIBLE : View.GONE
                    timeGroupVisibility = ((timeSelectionIndexTimeSelectionSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Colour and visibility are written on any flag, but the text only when the object itself
        // changed or everything was invalidated.
        if ((dirtyFlags & 0x7L) != 0) {
            this.timeGroup.setVisibility(timeGroupVisibility);
            this.timeText.setTextColor(timeTextColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeSelectionTime);
        }
    }
}
