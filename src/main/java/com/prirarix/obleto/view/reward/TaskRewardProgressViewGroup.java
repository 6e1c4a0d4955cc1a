/*
 * Stacks its children top to bottom and reports a measured size built from fixed 252 by 142 dp
 * design values, whatever the parent asks for.
 */
package com.prirarix.obleto.view.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.utils.DpUtil;

/**
 * 任务进度
 */
public class TaskRewardProgressViewGroup extends ViewGroup {

    /**
     * Converted once with DpUtil when the class loads.
     */
    private static final int designWidth = DpUtil.dp2px(252.0F);

    private static final int designHeight = DpUtil.dp2px(142.0F);

    public TaskRewardProgressViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(designWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(designHeight, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Running top: each child starts where the heights of the earlier children end, so heights
        // of 40 and 50 put the third child at 90.
        int tempTop = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            final int measuredHeight = child.getMeasuredHeight();
            child.layout(l, tempTop, child.getMeasuredWidth() + r, b + measuredHeight);
            tempTop += measuredHeight;
        }
    }
}
