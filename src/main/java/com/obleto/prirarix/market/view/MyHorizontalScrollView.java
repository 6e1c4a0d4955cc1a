/*
 * Makes a HorizontalScrollView whose children receive the available width as the size of an
 * UNSPECIFIED width spec. Both measuring paths subtract padding, and the margin path also
 * subtracts margins and widthUsed. Heights follow the standard getChildMeasureSpec rules. A child
 * can still grow wider than the viewport and scroll, but a child that reads the spec size gets the
 * visible width as a hint.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Children get the parent's width minus padding as an UNSPECIFIED width spec
    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidthMeasureSpec;
        int spare = getPaddingLeft() + getPaddingRight();
        // Example: a 1080px parent with 24px padding on each side gives a spec size of 1032;
        // Math.max keeps it at 0 when the padding exceeds the width.
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0,
                MeasureSpec.getSize(parentWidthMeasureSpec) - spare), MeasureSpec.UNSPECIFIED);
        final int parentHeightSpec = parentHeightMeasureSpec;
        int pts = getPaddingTop() + getPaddingBottom();
        // Standard rules apply here, so a MATCH_PARENT child gets the parent height minus the
        // vertical padding.
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightSpec, pts, lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void measureChildWithMargins(
            View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {
        // Throws ClassCastException if the child's params are not MarginLayoutParams.
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childHeightMeasureSpec = getChildMeasureSpec(
                parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height);
        int childWidthMeasureSpec;
        //有边距的情况下只修改 MeasureSpec.UNSPECIFIED
        childWidthMeasureSpec = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed;

        // Example: width 1080, no padding, 16px margins on each side and widthUsed 0 give a spec
        // size of 1048.
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0,
                MeasureSpec.getSize(parentWidthMeasureSpec) - childWidthMeasureSpec), MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
