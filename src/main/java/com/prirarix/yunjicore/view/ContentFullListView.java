/*
 * Makes a ListView measure all its rows and report their full height, so an outer scrolling parent
 * scrolls the content instead of the list.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 描述： 内容全显示的 ListView 不滚动 ScrollView滚动
 */

public class ContentFullListView extends ListView {
    public ContentFullListView(Context context) {
        super(context);
    }

    public ContentFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentFullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits,
        // and AT_MOST with this near-unlimited bound lets ListView add up every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
