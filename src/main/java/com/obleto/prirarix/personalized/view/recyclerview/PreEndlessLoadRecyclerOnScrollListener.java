package com.obleto.prirarix.personalized.view.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Loads the next page ahead of the list's end: once, while scrolling down, the last visible row
 * comes within preloadCount rows of the end, onLoadNextPage runs, and it does not run again until
 * the list calls setLoading(false) when that page has arrived (or failed).
 */
public abstract class PreEndlessLoadRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final int preloadCount;
    private boolean loading;

    public PreEndlessLoadRecyclerOnScrollListener(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (loading || dy <= 0 || layoutManager == null) {
            return;
        }
        if (lastVisiblePosition(layoutManager) >= layoutManager.getItemCount() - 1 - preloadCount) {
            loading = true;
            onLoadNextPage(recyclerView);
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    public abstract void onLoadNextPage(View view);
}
