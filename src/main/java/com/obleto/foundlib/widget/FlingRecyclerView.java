/*
 * A RecyclerView that multiplies vertical fling velocity by 1.5 before the normal fling handling
 * runs.
 */
package com.obleto.foundlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/***
 * 滑动更快的RecyclerView
 *
 */
public class FlingRecyclerView extends RecyclerView {

    public FlingRecyclerView(Context context) {
        this(context, null);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The int cast drops the fraction, so a velocityY of 2000 becomes 3000 and 101 becomes
        // 151. Horizontal velocity is passed through unchanged.
        return super.fling(velocityX, (int) (velocityY * 1.5));
    }


    public FlingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
