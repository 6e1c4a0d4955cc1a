package com.prirarix.yunjicore.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page when a list comes to rest at its bottom: it can scroll no further down.
 * Lists override onLoadNextPage, or onLoadMore where they name it so; onFooterAttached gets the
 * last row then, and onVisiblePositionChanged the last visible position as the list scrolls.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {

    private int lastVisiblePosition = RecyclerView.NO_POSITION;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            if (recyclerView.getChildCount() > 0) {
                onFooterAttached(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            }
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (position != lastVisiblePosition) {
                lastVisiblePosition = position;
                onVisiblePositionChanged(position);
            }
        }
    }

    @Override
    public void onLoadNextPage(View view) {
        onLoadMore(view);
    }

    public void onLoadMore(View view) {
    }

    public void onFooterAttached(View footer) {
    }

    public void onVisiblePositionChanged(int position) {
    }
}
