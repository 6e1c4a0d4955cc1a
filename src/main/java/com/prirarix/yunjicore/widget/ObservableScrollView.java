/*
 * Passes every scroll offset change to one optional listener, after ScrollView has handled it.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that hands every scroll change, new and old offsets, to its listener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * The field is public, so assigning it directly has the same effect as the setter.
     */
    public ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new horizontal and vertical offsets, and oldl and oldt the previous
        // ones. For example, scrolling down 10 px from 100 gives t 110 and oldt 100.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /** Replaces any previous listener; null stops the callbacks. */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView v, int l, int t, int oldl, int oldt);
    }
}
