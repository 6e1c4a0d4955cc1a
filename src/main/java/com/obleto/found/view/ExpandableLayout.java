package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose children fold away and come back: a community row of the community
 * picker keeps its albums in one. Expanding or collapsing reports the progress (1 when done) and
 * then the new state to the listener.
 */
public class ExpandableLayout extends LinearLayout {

    public interface OnExpandListener {
        void onExpandStateChanged(ExpandableLayout expandableLayout, View v, boolean expand);

        void onExpandProgress(ExpandableLayout expandableLayout, View v, float position, boolean expand);
    }

    private boolean expanded;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showChildren(expanded);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public void toggle() {
        expand(!expanded);
    }

    public void expand(boolean expand) {
        expanded = expand;
        showChildren(expand);
        if (onExpandListener != null) {
            onExpandListener.onExpandProgress(this, this, 1f, expand);
            onExpandListener.onExpandStateChanged(this, this, expand);
        }
    }

    private void showChildren(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : GONE);
        }
    }
}
