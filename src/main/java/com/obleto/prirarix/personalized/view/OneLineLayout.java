/*
 * Places children in one left-to-right row and keeps only as many leading children as fit in the
 * given width. onMeasure picks the fitting children into visibleChildren and sizes the view to
 * them. onLayout then positions only that list, so it depends on a measure pass having run first.
 * Once a child does not fit, it and every child after it are skipped, even if a later, narrower
 * child would fit.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 子View单行横向排列，宽度放不下的子View不再布局
 */
public class OneLineLayout extends LinearLayout {

    /**
     * Filled by onMeasure in child order and read by onLayout. It is cleared at the start of each
     * measure pass.
     */
    public List<View> visibleChildren = new ArrayList<>();

    public OneLineLayout(Context context) {
        this(context, null);
    }

    public OneLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no fitting child, nothing is laid out, and children keep whatever bounds they had
        // before.
        if (CollectionUtils.isEmpty(visibleChildren)) {
            return;
        }
        final int size = visibleChildren.size();
        // space is the running x offset. Padding is fixed at zero, so the view's own padding does
        // not shift the children.
        int space = 0;
        final int paddingLeft = 0;
        final int paddingTop = 0;
        for (int i = 0; i < size; i++) {
            final View child = visibleChildren.get(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            final int left = paddingLeft + space + layoutParams.leftMargin;
            final int top = paddingTop + layoutParams.topMargin;
            final int right = left + child.getMeasuredWidth();
            final int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            // The advance is the child width plus both horizontal margins, the same width
            // onMeasure counted. For example, a child 40 wide with margins 5 and 3 moves the
            // offset from 0 to 48, and the next child starts at 48 plus its own leftMargin.
            space += child.getMeasuredWidth() + layoutParams.rightMargin + layoutParams.leftMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The LinearLayout pass runs first. Its measured size is then overwritten by
        // setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size part of the width spec is used as the row limit; its mode is not looked
        // at.
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = getChildCount();
        int widthUsed = 0;
        int heightUsed = 0;
        int maxHeight = 0;
        visibleChildren.clear();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            final int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // Worked example: with a limit of 100 and children 40, 40 and 30 wide (margins
            // included), totals 40 and 80 fit but 110 does not. The third child and all later ones
            // are dropped, and the width used is 80.
            if (widthUsed + childWidth <= sizeWidth) {
                widthUsed += childWidth;
                if (childHeight > maxHeight) {
                    maxHeight = childHeight;
                }
                visibleChildren.add(child);
            } else {  //当所有的空间用完
                break;
            }
        }
        // The measured width is the width actually used, not the parent's width. The height is the
        // tallest fitting child including its vertical margins, with no padding added.
        setMeasuredDimension(widthUsed, maxHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
