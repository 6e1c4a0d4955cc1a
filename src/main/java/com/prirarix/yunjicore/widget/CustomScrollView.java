/*
 * ScrollView that reports each scroll change to one optional listener, passing the old and new
 * vertical offsets; setListener replaces any earlier listener.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public OnScrollListener scrollListener;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeVerticalScrollRange() {
        // Only delegates, but the override makes the protected View method public so other classes
        // can read the scroll range.
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Horizontal offsets are dropped, and the old top comes first: scrolling from 0 to 40
            // reports (0, 40).
            scrollListener.onScrollPositionChanged(oldt, t);
        }
    }

    public void setListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrollPositionChanged(int scrollOldY, int scrollTop);
    }

}
