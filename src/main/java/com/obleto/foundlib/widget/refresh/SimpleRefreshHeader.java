/*
 * Classic header that, when built with a Context alone, drops the last-update text and shortens
 * the finish duration to 200 ms, and hides that text again whenever the user drags.
 */
package com.obleto.foundlib.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SimpleRefreshHeader extends ClassicsHeader {
    public SimpleRefreshHeader(Context context) {
        super(context);
        removeView(mLastUpdateText);
        mLastUpdateText.setVisibility(View.GONE);
        mFinishDuration = 200;
    }

    /**
     * Calls only the parent, so headers built with attributes keep the last-update text until a
     * drag hides it.
     */
    public SimpleRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return super.onFinish(layout, success);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (isDragging) {
            mLastUpdateText.setVisibility(View.GONE);
        }
    }

}
