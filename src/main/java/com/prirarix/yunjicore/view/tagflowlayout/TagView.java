/*
 * A FrameLayout that keeps a checked flag and adds the platform checked state to its drawable
 * state, so that its background and any duplicated child state lists follow setChecked and toggle.
 */
package com.prirarix.yunjicore.view.tagflowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holds one tag's view and its checked state, which the tag's view shows through its state list.
 */
public class TagView extends FrameLayout implements Checkable {
    /**
     * This one-entry array is merged into the drawable state only while the view is checked.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        // The guard skips refreshDrawableState when the value does not change.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The one extra slot asked of the superclass leaves room for state_checked, which
        // mergeDrawableStates writes into the same array.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(states, CHECKED_STATE);
        }
        return states;
    }
}
