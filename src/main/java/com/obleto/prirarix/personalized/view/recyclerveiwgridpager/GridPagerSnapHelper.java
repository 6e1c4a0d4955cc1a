/*
 * attachToRecyclerView installs the helper, which then takes over the list's flings and listens to
 * its scrolls. Both paths end in scrollToPage. That method clamps a page index to the pages the
 * item count allows and smooth-scrolls by the distance from the current offset. Page width is
 * measured from the first laid-out child.
 */
package com.obleto.prirarix.personalized.view.recyclerveiwgridpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal grid scroll a page at a time, a page being {@code column} columns of
 * {@code row} items: a fling moves to the next or the previous page, and a drag that stops between
 * pages settles on the nearer one.
 */
public class GridPagerSnapHelper extends RecyclerView.OnFlingListener {
    private int row = 1;
    private int column = 1;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener settleListener = new RecyclerView.OnScrollListener() {
        private boolean scrolled;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Marks that the list has moved sideways since the last snap.
            if (dx != 0) {
                scrolled = true;
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                int pageWidth = pageWidth();
                if (pageWidth > 0) {
                    // Rounds to the nearer page: an offset of 420 with pages 300 wide gives 1.4,
                    // which settles on page 1.
                    scrollToPage(Math.round(recyclerView.computeHorizontalScrollOffset() / (float) pageWidth));
                }
            }
        }
    };

    public GridPagerSnapHelper setRow(int row) {
        this.row = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = Math.max(1, column);
        return this;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same list twice does nothing, and a previous list loses both listeners
        // first.
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(settleListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(settleListener);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        int pageWidth = pageWidth();
        if (pageWidth <= 0 || velocityX == 0) {
            return false;
        }
        // Integer division gives the page whose start is at or left of the offset. At 450 with
        // pages 300 wide that is page 1, so a leftward fling settles on page 1 and a rightward one
        // on page 2.
        int page = recyclerView.computeHorizontalScrollOffset() / pageWidth;
        scrollToPage(velocityX > 0 ? page + 1 : page);
        // Returning true tells the RecyclerView that the fling is handled, so it starts none of
        // its own.
        return true;
    }

    private void scrollToPage(int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // 13 items in 2 rows make (13 + 1) / 2 = 7 columns; with 3 columns a page, (7 + 2) / 3 - 1
        // gives 2 as the last page.
        int columns = adapter == null ? 0 : (adapter.getItemCount() + row - 1) / row;
        int lastPage = Math.max(0, (columns + column - 1) / column - 1);
        // With no adapter or no items, the target is page 0.
        int target = Math.max(0, Math.min(page, lastPage)) * pageWidth();
        recyclerView.smoothScrollBy(target - recyclerView.computeHorizontalScrollOffset(), 0);
    }

    /** A page is as wide as {@code column} columns, a column as wide as a laid-out item. */
    private int pageWidth() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View child = layoutManager == null ? null : layoutManager.getChildAt(0);
        // Zero before layout, and then flings are left to the RecyclerView and no snap follows a
        // drag.
        return child == null ? 0 : layoutManager.getDecoratedMeasuredWidth(child) * column;
    }
}
