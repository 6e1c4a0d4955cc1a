/*
 * Linear layout manager whose vertical scrolling can be switched off with setScrollEnabled.
 */
package com.obleto.prirarix.personalized.baseadapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = true;

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the base check, so a horizontal layout stays
        // vertically unscrollable whatever the flag says.
        return scrollEnabled && super.canScrollVertically();
    }
}
