/*
 * GridView that measures itself tall enough to show every row instead of scrolling, for use inside
 * a scrolling parent.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class BrandItemGridView extends GridView {

    public BrandItemGridView(Context context) {
        super(context);
    }
    public BrandItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandItemGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 高度展开，显示全部条目
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits;
        // with AT_MOST the grid grows to the full height of all its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
