package com.obleto.prirarix.personalized.view.recyclerview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical linear layout whose scrolling can be switched off, e.g. while another list above it
 * still scrolls.
 */
public class ScrollableLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollableLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
