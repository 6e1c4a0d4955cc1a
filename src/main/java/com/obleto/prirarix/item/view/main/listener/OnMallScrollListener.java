/*
 * Adds each vertical scroll delta to a running total and passes both the total and the latest
 * delta to the subclass on every scroll callback.
 */
package com.obleto.prirarix.item.view.main.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动监听器
 */

public abstract class OnMallScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 连续滑动的y轴距离值
     */
    public int totalDy = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) {
            return;
        }

        // totalDy is never reset here, so it spans every scroll since creation; upward scrolls
        // give negative dy and lower it.
        totalDy += dy;
        onScrollOffsetChanged(recyclerView, totalDy, dy);
    }

    public abstract void onScrollOffsetChanged(RecyclerView recyclerView, int scrollY, int dy);
}
