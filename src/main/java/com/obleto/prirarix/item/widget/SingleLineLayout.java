/*
 * A LinearLayout that first lays out normally and then drops any visible child that is too wide
 * for the layout. Each child is tested alone against the full inner width, not against the space
 * left after earlier children. Dropped children become GONE, so they are skipped in later layouts.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SingleLineLayout extends LinearLayout{

    public SingleLineLayout(Context context) {
        this(context, null, 0);
    }

    public SingleLineLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public SingleLineLayout(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int paddingLeft = this.getPaddingLeft();
        int childCount = this.getChildCount();

        // hide each visible child that does not fit on its own within the width
        for (int index = 0; index < childCount; index++) {
            View child = this.getChildAt(index);
            if(child != null && child.getVisibility() != View.GONE) {
                // The cast holds for children using LinearLayout's own params, which extend
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                // For example, with a width of 300 and padding of 10 on each side, a 270 px child
                // with margins of 8 needs 8+270+8+10+10 = 306, which is more than 300, so it is
                // hidden.
                if(params.leftMargin + child.getMeasuredWidth() + params.rightMargin + paddingLeft
                        + this.getPaddingRight() > width) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
