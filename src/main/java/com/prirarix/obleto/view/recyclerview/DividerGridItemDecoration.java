/*
 * Draws grid dividers. getItemOffsets leaves room for a line under each cell and to the right of
 * each cell except the last of its row, and onDraw paints mDivider into those gaps. The last cell
 * of a row is found from the adapter position modulo the span count, counting one span per item.
 */
package com.prirarix.obleto.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines between the cells of a grid: one under each cell and one right of each cell but the last
 * of its row. Without a divider drawable nothing is drawn.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * The context is not used; the drawable comes only from setDivider.
     */
    public DividerGridItemDecoration(Context context) {
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one span, so every item is last in its row and gets
        // only the line below.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int spans = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // The bottom line runs on by the divider's width so it also fills the corner under the
            // right-hand line.
            int right = child.getRight() + lp.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            // With 3 spans, positions 2, 5 and 8 end rows and get no right-hand line.
            if ((parent.getChildAdapterPosition(child) + 1) % spans != 0) {
                int x = child.getRight() + lp.rightMargin;
                mDivider.setBounds(x, child.getTop() - lp.topMargin, x + mDivider.getIntrinsicWidth(),
                        child.getBottom() + lp.bottomMargin);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spans = spanCount(parent);
        boolean lastInRow = (parent.getChildAdapterPosition(view) + 1) % spans == 0;
        outRect.set(0, 0, lastInRow ? 0 : mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }
}
