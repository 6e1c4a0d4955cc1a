package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A cell as high as it is wide while its measure status is on; it remembers the width it got.
 */
public class SquareLayout extends RelativeLayout {

    private boolean square = true;
    private int setWidth;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMeasureStatu(boolean square) {
        this.square = square;
        requestLayout();
    }

    /** The width of the last measure, 0 before the first one. */
    public int getSetWidth() {
        return setWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        setWidth = getMeasuredWidth();
    }
}
