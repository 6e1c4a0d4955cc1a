/*
 * Spaces the items of a RecyclerView apart and, for a GridLayoutManager, paints divider bands into
 * those gaps. getItemOffsets reserves space pixels on one side of each item, with the side chosen
 * by gravity. onDraw then reads those reserved decoration sizes back from the layout manager to
 * place horizontal and vertical bands between rows and columns. A divider exists only when a
 * non-zero colour is given, so with colour 0 the decoration only adds spacing.
 */
package com.prirarix.yunjicore.nineimg.base;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels reserved on one side of an item, and also the thickness of each painted
     * divider band.
     */
    public int space;
    /**
     * Compared by == with Gravity.TOP, BOTTOM, LEFT or RIGHT; any other value, such as a combined
     * value or START/END, reserves no space.
     */
    public int gravity;
    /**
     * When true, the item at adapter position 0 also gets the gap; when false it gets none.
     */
    public boolean includeEdge = false;
    public Drawable divider;
    public SpaceItemDecoration(int space, int gravity, int dividerColor) {
        this.space = space;
        this.gravity = gravity;
        // A colour of 0 leaves divider null, which makes onDraw return before painting anything.
        if (dividerColor != 0) {
            divider = new ColorDrawable(dividerColor);
        }
    }
    public SpaceItemDecoration(int space, int gravity, int dividerColor, boolean includeEdge) {
        this.space = space;
        this.gravity = gravity;
        this.includeEdge = includeEdge;
        if (dividerColor != 0) {
            divider = new ColorDrawable(dividerColor);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with gravity TOP, space 8 and includeEdge false, every item except position 0
        // gets top = 8, so in a vertical list each item after the first sits 8 pixels below the
        // previous one.
        int position = parent.getChildAdapterPosition(view);
        if (includeEdge) {
            // All four sides are cleared first, so only the side that matches gravity carries the
            // gap.
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.left = 0;
            outRect.right = 0;
            if (gravity == Gravity.TOP) {
                outRect.top = space;
            } else if (gravity == Gravity.BOTTOM) {
                outRect.bottom = space;
            } else if (gravity == Gravity.LEFT) {
                outRect.left = space;
            } else if (gravity == Gravity.RIGHT) {
                outRect.right = space;
            }
        } else {
            // Position 0 keeps whatever outRect holds on entry.
            if(position != 0) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;

                if (gravity == Gravity.TOP) {
                    outRect.top = space;
                } else if (gravity == Gravity.BOTTOM) {
                    outRect.bottom = space;
                } else if (gravity == Gravity.LEFT) {
                    outRect.left = space;
                } else if (gravity == Gravity.RIGHT) {
                    outRect.right = space;

                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only grid layouts get painted dividers; any other layout manager falls back to the base
        // drawing.
        if(parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager)parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
            if (divider == null)
            {
                return ;
            }
            if (layoutManager.getChildCount() == 0) {
                return;
            }
            int spanCount = layoutManager.getSpanCount();
            int childCount = parent.getChildCount();
            if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                //绘制横线
                for (int i = 0; i < childCount; i++) {
                    // h and v turn the reserved decoration sizes into offsets from the child's
                    // edges. For example, left+right widths of 10+10 with spanCount 3 and space 8
                    // give h = (20*3/4 + 1 - 8)/2 = 4. v is computed in int arithmetic, so a
                    // bottom height of 8 gives (8+1-8)/2 = 0.
                    final View child = parent.getChildAt(i);
                    //h即是列间距的一半
                    float h = ((float) (layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child))
                            * spanCount / (spanCount + 1) + 1 - space) / 2;
                    //v即是行间距的一半
                    float v = (layoutManager.getBottomDecorationHeight(child) + 1 - space) / 2;
                    int position = parent.getChildAdapterPosition(child);
                    int spanSize = lookup.getSpanSize(position);
                    int spanIndex = lookup.getSpanIndex(position, layoutManager.getSpanCount());
                    // 不是第一行
                    boolean showTop = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) != 0;
                    // The full-width horizontal band is drawn once per row, by the child in span 0
                    // of each row after the first. It runs from the child's left decoration width
                    // to the parent width minus that same width, is space pixels thick and ends v
                    // above the child's top.
                    if (showTop && spanIndex == 0) {
                        int leftWithMargins = layoutManager.getLeftDecorationWidth(child);
                        int rightWithMargins = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                        int bottomWithMargins = (int) (child.getTop() - v);
                        divider.setBounds(leftWithMargins, bottomWithMargins-space, rightWithMargins, bottomWithMargins);
                        divider.draw(c);
                    }
                    //item最后一列不会绘制竖线
                    if (spanIndex + spanSize == spanCount) {
                        continue;
                    }
                    // Each child that does not end in the last span gets a vertical band space
                    // pixels wide, starting h to the right of its right edge. On the first row the
                    // band starts at the child's top; on later rows it starts v above it so it
                    // meets the horizontal band. It ends v below the child's bottom.
                    int lowCord = showTop ? (int) (child.getTop() - v) : child.getTop();
                    int rightWithMargins = (int) (child.getRight() + h);
                    int rightWithMargins2 = rightWithMargins + space;
                    int bottomWithMargins = (int) (child.getBottom() + v);

                    divider.setBounds(rightWithMargins, lowCord, rightWithMargins2, bottomWithMargins);
                    divider.draw(c);
                }
            } else {
                // Horizontal grids mirror the vertical case: span groups are columns, so span 0 of
                // each column after the first draws a full-height vertical band ending h left of
                // the child. Other children that are not in the last span draw a horizontal band
                // below themselves.
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    // Here h uses int division and v has no +1, so with top+bottom heights of
                    // 10+10, spanCount 3 and space 8, v = (15 - 8)/2 = 3.5 before the band edges
                    // are truncated to int.
                    float h = (layoutManager.getRightDecorationWidth(child)+1-space)/2;
                    float v = ((float) (layoutManager.getTopDecorationHeight(child)
                            + layoutManager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1)-space)/2;
                    int position = parent.getChildAdapterPosition(child);
                    int spanSize = lookup.getSpanSize(position);
                    int spanIndex = lookup.getSpanIndex(position, layoutManager.getSpanCount());
                    // 不是第一列
                    boolean showLeft = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) != 0;
                    if (showLeft && spanIndex == 0) {
                        int leftWithMargins = (int) (child.getLeft() - h);
                        int topWithMargins = (int) (layoutManager.getTopDecorationHeight(child));
                        int leftWithMargins2 = leftWithMargins -space;
                        // The vertical band spans from the child's top decoration height down to
                        // the parent height minus that same height.
                        int bottomWithMargins = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                        divider.setBounds(leftWithMargins2, topWithMargins, leftWithMargins, bottomWithMargins);
                        divider.draw(c);
                    }
                    if (spanIndex + spanSize == spanCount) {
                        continue;
                    }
                    // Mirrors the vertical case: the band starts at the child's left in the first
                    // column and h further left in later columns, ends h past its right, and lies
                    // space pixels thick just below its bottom plus v.
                    int l = showLeft ? (int) (child.getLeft() - h) : child.getLeft();
                    int r = (int) (child.getRight() + h);
                    int b = (int) (child.getBottom() + v);
                    int b2 = b + space;
                    divider.setBounds(l, b, r, b2);
                    divider.draw(c);
                }
            }
        } else {
            super.onDraw(c, parent, state);
        }
    }
}
