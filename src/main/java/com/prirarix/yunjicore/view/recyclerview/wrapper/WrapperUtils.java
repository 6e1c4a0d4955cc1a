/*
 * Makes the rows chosen by a RowTest span every column of a grid and leaves other layout managers
 * untouched. The lookup present at call time is kept and used for every other position; without
 * one, those positions take one span.
 */
package com.prirarix.yunjicore.view.recyclerview.wrapper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Shared by the wrappers: their own rows take a whole row of a grid. */
final class WrapperUtils {
    interface RowTest {
        boolean isFullRow(int position);
    }

    private WrapperUtils() {
    }

    static void spanFullRow(RecyclerView recyclerView, final RowTest test) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full rows read the span count on each lookup, so they follow a later change to
                // the grid's span count.
                if (test.isFullRow(position)) return grid.getSpanCount();
                return inner != null ? inner.getSpanSize(position) : 1;
            }
        });
    }
}
