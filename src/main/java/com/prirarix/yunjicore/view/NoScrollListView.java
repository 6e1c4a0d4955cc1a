/*
 * A ListView measured against a near-unlimited AT_MOST height, whatever its parent offers, so it
 * grows to fit every row and leaves scrolling to an outer container.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 禁用了滚动条的listview
 */
public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    /**
     * Integer.MAX_VALUE >> 2 fits the MeasureSpec size bits without touching the mode bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写onMeasure方法，然后重新设定控件大小
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
