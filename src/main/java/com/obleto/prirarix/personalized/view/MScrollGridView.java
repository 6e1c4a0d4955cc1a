/*
 * Only the height spec is replaced when measuring; the width spec and all other GridView behaviour
 * are passed through unchanged.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按全部内容测量，使GridView放在滚动容器中时完整展开
 */
public class MScrollGridView extends GridView {
    public MScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollGridView(Context context) {
        super(context);
    }

    public MScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a very large size that stays clear of the spec's mode bits.
        // With AT_MOST it lets GridView report the height of every row instead of being held to
        // the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
