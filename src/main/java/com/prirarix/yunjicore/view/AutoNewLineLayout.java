/*
 * Arranges its children in rows from left to right, starting a new row when the next child would
 * cross the right padding, much as words wrap. onMeasure runs this row-breaking pass to find the
 * widest row and the stacked row heights, and uses them for any dimension that is not EXACTLY.
 * onLayout repeats the pass with the measured child sizes and places each child. Both passes cast
 * child params to MarginLayoutParams, which the generate*LayoutParams overrides provide, and
 * horizontalSpace and verticalSpace are gaps in pixels.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.yunjicore.R;

/**
 * 描述： 标签view
 */

public class AutoNewLineLayout extends ViewGroup {
    /**
     * Gap in pixels between neighbouring children of a row, read on the next measure and layout
     * pass.
     */
    public float horizontalSpace = 0;//水平间距
    /**
     * Gap in pixels between rows.
     */
    public float verticalSpace = 0;//垂直间距

    public AutoNewLineLayout(Context context) {
        this(context, null);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoNewLineLayout);
        // getDimension converts the XML dimension to pixels, so dp values are already scaled for
        // density, and a missing attribute leaves 0.
        horizontalSpace = typedArray.getDimension(R.styleable.AutoNewLineLayout_horizontalSpace, 0);
        verticalSpace = typedArray.getDimension(R.styleable.AutoNewLineLayout_vertivalSpace, 0);
        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the width limits placement, because rows keep growing downward with no height
        // check.
        int myWidth = r - l;
        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();
        int childRight = 0;
        //记录当前行最大高度
        int maxHeightInLine = 0;
        //当前行的View的个数
        int columnCount = 0;

        int cCount = this.getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast holds because every child's params come through the generate*LayoutParams
            // overrides below.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // Right edge this child would reach on the current row, with both margins included.
            childRight = childLeft + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            // Example: width 320, paddings 10, childLeft 140 and a child 200 wide with no margins
            // gives 340 + 10 > 320, so the child moves to a new row starting at the left padding.
            if (childRight + this.getPaddingRight() > myWidth) {
                // 换行处理
                childLeft = this.getPaddingLeft();
                // The float gap is added, and the compound assignment narrows the sum back to int,
                // dropping any fraction.
                childTop += maxHeightInLine + verticalSpace;
                maxHeightInLine = 0;
                columnCount = 0;
            }

            // Margins offset the child's bounds inside the slot reserved for it.
            int t1 = childTop + lp.topMargin;
            int l1 = childLeft + lp.leftMargin;
            int r1 = l1 + child.getMeasuredWidth();
            int b1 = t1 + child.getMeasuredHeight();
            child.layout(l1, t1, r1, b1);

            // Advances past the whole slot, margins included, so the next child starts after this
            // one's right margin.
            childLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            if (columnCount != cCount - 1) {
                childLeft += horizontalSpace;
            }
            int childHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // The tallest slot in the row, margins included, decides how far the next row moves
            // down.
            maxHeightInLine = maxHeightInLine > childHeight ? maxHeightInLine : childHeight;
            columnCount++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets a provisional size, which setMeasuredDimension at the end
        // replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        //保存当前行占用的宽度
        int currentUsableSpaceWidth = 0;
        //保存已占用的总高度
        int currentUsableSpaceHeght = 0;
        //记录当前行的最大高度
        int lastHeight = 0;
        //所有行中的最大宽度
        int usableSpaceWidth = 0;
        //当前行的View的个数
        int columnCount = 0;
        // Uses the same row breaking as onLayout, but counts the gap only after the first child of
        // a row, and adds the open row's totals once at the final index.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // A GONE child takes no space, but if it is last, the still-open row's totals are
                // added here because the end-of-loop branch is skipped.
                if (i == childCount - 1) {
                    currentUsableSpaceHeght += lastHeight;
                    usableSpaceWidth = Math.max(usableSpaceWidth, currentUsableSpaceWidth);
                }
                continue;
            }
            // measureChildWithMargins removes this layout's padding and the child's margins from
            // the parent specs, with nothing counted as already used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            float space = 0;
            if (columnCount > 0) {
                space = horizontalSpace;
            }
            // Tests against the content width. Example: widthSize 320 with paddings 10, a row of
            // 250, a child 120 wide and a gap of 10 gives 380 > 300, so a new row begins.
            if (currentUsableSpaceWidth + childWidth + space > widthSize - getPaddingLeft() - getPaddingRight()) {
                //将当前行宽、高度，以及每行的宽度、高度记录
                usableSpaceWidth = Math.max(usableSpaceWidth, currentUsableSpaceWidth);
                // Closes the previous row by adding its tallest child plus the vertical gap,
                // narrowed to int.
                currentUsableSpaceHeght += lastHeight + verticalSpace;
                //重置当前行占用各种值
                currentUsableSpaceWidth = childWidth;
                lastHeight = childHeight;
                columnCount = 0;
            } else {//如果当前行没换行
                //当前View的宽度，累加到当前行的宽度
                if (columnCount > 0) {
                    currentUsableSpaceWidth += horizontalSpace;
                }
                currentUsableSpaceWidth += childWidth;
                //将当前View的高度与最后记录的高度比较，记录当前较大的高度
                lastHeight = (lastHeight > childHeight) ? lastHeight : childHeight;
            }

            // Worked case: widths 120, 120, 120, heights 40, 50, 30, gaps 10 and 8, content width
            // 300. The rows are 120+10+120 and 120, giving a width of 250 and a height of 50 + 8 +
            // 30 = 88 before padding.
            if (i == childCount - 1) {
                usableSpaceWidth = Math.max(currentUsableSpaceWidth, usableSpaceWidth);
                currentUsableSpaceHeght += lastHeight;
            }
            columnCount++;

        }
        // Any mode other than EXACTLY, including AT_MOST, takes the content width plus both
        // paddings.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = usableSpaceWidth + getPaddingLeft() + getPaddingRight();
        }
        // The height follows the same rule, with top and bottom padding added to the summed rows.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = currentUsableSpaceHeght + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Children added without params get margin-capable ones, so the casts in both passes hold.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the child's layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
