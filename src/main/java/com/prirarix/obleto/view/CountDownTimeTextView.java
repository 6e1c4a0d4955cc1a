/*
 * Shows a live countdown in the text view. startCountDown replaces any earlier timer and writes
 * the starting text. A one-second YJCountDownTimer then rewrites the text on each tick, shows a
 * closing message on finish and forwards each tick to the caller's optional listener. On detach,
 * the timer is stopped only when the hosting activity is finishing or destroyed.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.YJCountDownTimer;

public class CountDownTimeTextView extends AppCompatTextView
{
    /**
     * Public, and replaced on each startCountDown; a cancel on detach leaves the reference set.
     */
    public YJCountDownTimer countDownTimer;

    public CountDownTimeTextView(Context context)
    {
        this(context,null);
    }

    public CountDownTimeTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CountDownTimeTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(long endTimestamp, final OnTickListener tickListener)
    {
        if (countDownTimer != null)
        {
            // Clearing the listener before cancelling stops the old timer from writing tick or
            // finish text into this view after it has been replaced.
            countDownTimer.setOnCountDownListener(null);
            if(countDownTimer.isRunning())
            {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        }

        // Fills the text at once so the view shows a value before the new timer's first tick.
        setText(String.format("%s%s","距结束", DateUtils.formatDurationDayHms(endTimestamp)));

        countDownTimer = new YJCountDownTimer(endTimestamp,1000L);
        countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener()
        {
            @Override
            public void onFinish()
            {
                setText("活动已结束");
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                setText(String.format("%s%s","距结束", DateUtils.formatDurationDayHms(millisUntilFinished)));
                // The caller's listener is optional; a null one only skips forwarding.
                if(tickListener != null)
                    tickListener.onTick(millisUntilFinished);
            }
        });

        countDownTimer.setTickAlways(false);
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The timer is released only when the screen closes. A page that is merely removed, as in
        // a banner, keeps counting so its tick listener stays current.
        Activity activity = Cxt.getActivity(this);
        if (countDownTimer != null && activity != null && (activity.isFinishing() || activity.isDestroyed()))
        {
            countDownTimer.setOnCountDownListener(null);
            countDownTimer.cancel();
        }
    }

    public interface OnTickListener
    {
        /**
         * Receives the same remaining milliseconds that the view formats into its text.
         */
        void onTick(long millisUntilFinished);
    }
}
