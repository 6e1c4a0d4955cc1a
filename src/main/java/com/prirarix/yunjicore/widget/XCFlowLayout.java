/*
 * ViewGroup that places children left to right and starts a new row when the next child plus its
 * horizontal margins would pass the available width. onMeasure measures every child and sums the
 * tallest item of each row. onLayout groups the children again into lines and lineHeights and
 * positions them row by row. Both passes cast child params to MarginLayoutParams, which the three
 * generateLayoutParams overrides supply.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {
    public XCFlowLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get match_parent in both directions and zero margins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * These are rebuilt on every onLayout; lines.get(i) and lineHeights.get(i) describe the same
     * row.
     */
    public List<List<View>> lines = new ArrayList<List<View>>();
    public List<Integer> lineHeights = new ArrayList<Integer>();

    @Override
    public void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        lines.clear();
        lineHeights.clear();

        // Children are placed from the view's own left and top edge, and rows wrap against
        // getWidth().
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 如果需要换行
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                // The current row is closed before the child is added. If the very first child is
                // wider than the view, this records an empty row of height 0, and the child starts
                // the next row. With width 300 and children 120, 120 and 100 without margins, the
                // third child gives 240+100>300 and wraps.
                lineHeights.add(lineHeight);
                lines.add(lineViews);

                lineWidth = 0;
                lineHeight = 0;

                lineViews = new ArrayList<View>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }

        // The last row is always added after the loop, so with no children there is one empty row
        // of height 0.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int left = 0;
        int top = 0;

        int lineNum = lines.size();

        for (int i = 0; i < lineNum; i++) {

            lineViews = lines.get(i);

            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are skipped here, but the grouping loop above still counted them
                // with their measured size.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // Each child sits inside its margins, e.g. left 0 and leftMargin 8 give lc 8.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;

                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // The cursor advances by the child's full margin box: width plus left and right
                // margins.
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;

            }

            left = 0;
            // Each row starts below the previous row's tallest item, margins included.
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size that setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        YjLog.appInfoLog("XCFlowLayout", sizeWidth+","+sizeHeight);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // measureChild applies the parent specs and padding but not margins, so margins are
            // added by hand in the next lines.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            // This is the same wrap test as onLayout, but against the spec size. A wrap starts the
            // new row with this child already counted.
            if (lineWidth + childWidth > sizeWidth) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;

                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last child closes the final row; with no children the content size stays 0x0.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // EXACTLY uses the given size. Any other mode reports the content size as computed, e.g.
        // rows 40 and 50 high give a height of 90.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }

}
