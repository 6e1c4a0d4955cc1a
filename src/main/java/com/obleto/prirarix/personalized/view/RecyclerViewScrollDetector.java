package com.obleto.prirarix.personalized.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns RecyclerView scroll deltas into up and down callbacks while ignoring small movements. On
 * each onScrolled call the threshold is reset from the current scroll state. A vertical delta
 * larger than the threshold then calls onScrolledDown for positive dy and onScrolledUp otherwise.
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
    /**
     * Pixel threshold for one onScrolled call. It is overwritten on every call, so a value set
     * from outside is replaced at the next scroll event.
     */
    public int scrollThreshold = 4;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean isSignificantDelta = false;

        int state = recyclerView.getScrollState();
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: //空闲状态
                scrollThreshold = 4;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING: //拖动状态
                // While the user drags, a delta must exceed 83 to count, but while settling or
                // idle anything above 4 counts. For example, dy of 50 fires during settling but
                // not during a drag.
                scrollThreshold = 83;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING: //惯性滑动状态
                scrollThreshold = 4;
                break;
        }

        // The comparison is strict, so dy equal to the threshold is ignored. dx is never used.
        isSignificantDelta = Math.abs(dy) > scrollThreshold;

        if (isSignificantDelta) {
            if (dy > 0) {
                onScrolledDown();
            } else {
                onScrolledUp();
            }
        }
    }

    public abstract void onScrolledUp();

    public abstract void onScrolledDown();
}
