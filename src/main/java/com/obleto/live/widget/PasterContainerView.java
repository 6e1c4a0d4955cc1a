/*
 * A ConstraintLayout that calls onCountdownReset on its listener whenever a touch event passes its
 * intercept check, then keeps the default interception. Touches aimed at child views therefore
 * still reset the countdown.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

class PasterContainerView extends ConstraintLayout {
    public LiveEditPasterView.OnPasterListener pasterListener;

    public PasterContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasterContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for touch events on their way to child views, so one gesture can trigger several
        // resets. With no listener set, it only defers to ConstraintLayout.
        if (pasterListener != null) {
            pasterListener.onCountdownReset();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnPasterListener(LiveEditPasterView.OnPasterListener pasterListener) {
        this.pasterListener = pasterListener;
    }
}
