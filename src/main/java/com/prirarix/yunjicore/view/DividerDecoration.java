/*
 * Draws a solid divider, size pixels thick, on the side of each RecyclerView item chosen by
 * gravity. getItemOffsets reserves that space beside the item, and onDraw fills the matching strip
 * next to each attached child using one reused Rect and the paint. Gravity values other than TOP,
 * BOTTOM, LEFT and RIGHT reserve no space.
 */
package com.prirarix.yunjicore.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;

/**
 * 描述：通用分隔线
 */

public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Divider thickness in pixels.
     */
    public int size;
    /**
     * Compared exactly against Gravity.TOP, BOTTOM, LEFT and RIGHT, so combined gravity flags
     * match no case.
     */
    public int gravity;
    public boolean hideLastDivider;//是否隐藏最后一条分隔线
    /**
     * Reused for every divider so onDraw allocates nothing.
     */
    public Rect bounds;
    public Paint paint;

    public DividerDecoration(int size, int gravity, @ColorRes int color) {
        this.size = size;
        this.gravity = gravity;
        paint = new Paint();
        // The color resource id is resolved once here through Cxt.getColor.
        paint.setColor(Cxt.getColor(color));
        bounds = new Rect();
    }

    public void setHideLastDivider(boolean hideLastDivider) {
        this.hideLastDivider = hideLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compares the item against the adapter's total item count from state, not against the
        // attached children.
        boolean isLastItem = position == state.getItemCount() - 1;
        super.getItemOffsets(outRect, view, parent, state);

        switch (gravity) {
            case Gravity.TOP:
                // TOP and BOTTOM give the last item no space whatever hideLastDivider says, while
                // LEFT and RIGHT always reserve it.
                if (!isLastItem) {
                    outRect.top = size;
                }
                break;
            case Gravity.BOTTOM:
                if (!isLastItem) {
                    outRect.bottom = size;
                }
                break;
            case Gravity.LEFT:
                outRect.left = size;
                break;
            case Gravity.RIGHT:
                outRect.right = size;
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are iterated; hideLastDivider skips the child showing the last
        // adapter item.
        int itemCount = parent.getChildCount();
        // Horizontal dividers span the list's content width between its paddings, not the child's
        // own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < itemCount; i++) {
            View child = parent.getChildAt(i);
            // This skip in drawing is governed only by hideLastDivider, independent of the offsets
            // set in getItemOffsets.
            if (hideLastDivider && parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            switch (gravity) {
                case Gravity.TOP:
                    // Fills the strip of size pixels directly above the child.
                    bounds.top = child.getTop() - size;
                    bounds.bottom = child.getTop();
                    bounds.left = left;
                    bounds.right = right;
                    break;
                case Gravity.BOTTOM:
                    // Fills the strip of size pixels directly below the child.
                    bounds.top = child.getBottom();
                    bounds.bottom = child.getBottom() + size;
                    bounds.left = left;
                    bounds.right = right;
                    break;
                case Gravity.LEFT:
                    bounds.top = child.getTop();
                    bounds.bottom = child.getBottom();
                    // Fills the strip just left of the child, matching its height.
                    bounds.left = child.getLeft() - size;
                    bounds.right = child.getLeft();
                    break;
                case Gravity.RIGHT:
                    bounds.top = child.getTop();
                    bounds.bottom = child.getBottom();
                    // Fills the strip just right of the child, matching its height.
                    bounds.left = child.getRight();
                    bounds.right = child.getRight() + size;
                    break;
            }
            c.drawRect(bounds, paint);
        }
    }
}
