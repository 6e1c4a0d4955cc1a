/*
 * A ScrollView that reports each scroll offset change to one optional listener. It passes itself
 * along with the new and old offsets, so a caller can tie an effect such as a colour fade to the
 * scroll distance.
 */
package com.prirarix.yunjicore.view.gradationscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 监听ScrollView滑动，渐变色
 */
public class GradationScrollView extends ScrollView{

    /**
     * Null means no one is notified; setScrollViewListener replaces any earlier listener.
     */
    public ScrollViewListener scrollViewListener = null;
    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GradationScrollView(Context context) {
        super(context);
    }
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass handles the change first, then the listener receives the new x, y
        // together with the previous oldx, oldy.
        super.onScrollChanged(x, y, oldx, oldy);
        if(scrollViewListener != null) {
            scrollViewListener.onScrollChanged3(this, x, y, oldx, oldy);
        }
    }
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    public interface ScrollViewListener {
        void onScrollChanged3(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
