package com.prirarix.yunjicore.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Loads the next page when a list comes to rest at its bottom: it can scroll no further down.
 * Lists override onLoadNextPage, or onLoadMore where they name it so. While the list scrolls, the
 * last visible position is handed to onVisiblePositionChanged when it changes, and the last item's
 * view (the footer) to onFooterAttached when it comes into sight.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {

    private int lastVisiblePosition = RecyclerView.NO_POSITION;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                position = Math.max(position, p);
            }
        }
        if (position == RecyclerView.NO_POSITION || position == lastVisiblePosition) {
            return;
        }
        lastVisiblePosition = position;
        onVisiblePositionChanged(position);
        if (position == layoutManager.getItemCount() - 1) {
            View footer = layoutManager.findViewByPosition(position);
            if (footer != null) {
                onFooterAttached(footer);
            }
        }
    }

    @Override
    public void onLoadNextPage(View view) {
        onLoadMore(view);
    }

    public void onLoadMore(View view) {
        onLoadMore();
    }

    public void onLoadMore() {
    }

    public void onVisiblePositionChanged(int position) {
    }

    public void onFooterAttached(View view) {
    }
}
