/*
 * A LinearLayout that passes each size change to one optional listener, held in a public field and
 * set by setOnResizeListener.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLinearLayout extends LinearLayout {

    public OnResizeListener resizeListener;

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super; with no listener set, size changes are simply ignored.
        if (null != resizeListener)
            resizeListener.onResize(w, h, oldw, oldh);
    }

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    public void setOnResizeListener(OnResizeListener l) {
        resizeListener = l;
    }
}
