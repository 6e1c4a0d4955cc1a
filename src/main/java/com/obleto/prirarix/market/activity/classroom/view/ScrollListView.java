/*
 * A ListView that measures its height as large as its rows need instead of the height its parent
 * offers, so every row is laid out at once and the list itself never has hidden rows to scroll to;
 * width measuring is left to the parent's spec.
 */
package com.obleto.prirarix.market.activity.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 覆盖父控件ListView处理
 * 纯列表显示并直接显示所有数据
 */
public class ScrollListView extends ListView {
    /** 创建ScrollListView通过new获得 */
    public ScrollListView(Context context) {
        super(context);
    }

    /** 当测量的时候会的到控件的大小 自定义大小 */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以AT_MOST模式和极大的高度测量，使列表展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 右移两位是因为高两位用于存放测量模式
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** 通过代码&布局文件 */
    public ScrollListView(Context context , AttributeSet attrs) {
        // Constructor used when the view is inflated from a layout file.
        super(context, attrs);
    }

    /** 通过代码&布局文件&style文件（主题、样式） */
    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
