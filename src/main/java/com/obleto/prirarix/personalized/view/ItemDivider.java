/*
 * Sizes each item's gap in getItemOffsets, which RecyclerView calls for each child during layout,
 * and paints those gaps in onDraw by reading the offsets back from the layout manager, so the
 * painted strips match the reserved space. Both setters return the decoration for chaining.
 */
package com.obleto.prirarix.personalized.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of dividerSize pixels between a list's items, filled with one colour: below each row of a
 * vertical list, right of each item of a horizontal one, and both right of and below each cell of
 * a grid. The last row (last column) gets no gap.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @ColorRes
    private int colorRes;
    private int dividerSize;

    public ItemDivider setColor(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ItemDivider setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Items being removed have no adapter position, so they get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Treats every item as one span: with 3 spans, positions 2, 5 and 8 end their rows.
            boolean lastColumn = (position + 1) % spanCount == 0;
            // The last row holds count % spanCount items, or a full row when that is zero: 10
            // items in 3 spans put positions 9 onward in the last row, and 9 items put positions 6
            // onward there.
            boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
            outRect.set(0, 0, lastColumn ? 0 : dividerSize, lastRow ? 0 : dividerSize);
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, position == count - 1 ? 0 : dividerSize, 0);
        } else {
            // Any other manager, including a vertical linear one, gets its gap below the item.
            outRect.set(0, 0, 0, position == count - 1 ? 0 : dividerSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A zero size or an unset colour leaves the gaps reserved but unpainted.
        if (dividerSize <= 0 || colorRes == 0) {
            return;
        }
        paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Reads back the offsets reserved for this child.
            manager.calculateItemDecorationsForChild(child, offsets);
            if (offsets.right > 0) {
                // The right strip runs down to the lower edge of the bottom gap, so in a grid the
                // corner where both gaps meet is filled too.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
            }
        }
    }
}
