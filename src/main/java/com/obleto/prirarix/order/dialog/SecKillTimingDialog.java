/*
 * Shows a non-cancelable dialog that either displays a static message (mode 0) or counts seconds
 * down in the timing view (mode 1) and dismisses itself when the count runs out. Callers set text
 * and mode through updateView and seconds through setCountdown before show(); show starts a
 * TextViewTimer on a Handler only when the countdown is positive and the mode is 1. The timer and
 * a ScreenListener share countdown and pausedAt: screen off records the pause time and stops the
 * ticks from rescheduling, and user unlock subtracts the elapsed whole seconds and restarts them.
 * Detaching from the window clears pending callbacks and unregisters the screen listener.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.DateUtils;

public class SecKillTimingDialog extends BaseDialog implements View.OnClickListener{
    public View.OnClickListener confirmListener;

    public LinearLayout noTimeLayout,timeLayout;
    public TextView timingView;
    public TextView cancelView;
    public TextView confirmView;

    public String text;
    public int mode;
    public Context context;

    public long countdown;
    /**
     * Zero means not paused; otherwise it holds the wall-clock milliseconds at which the screen
     * went off.
     */
    public long pausedAt = 0;

    public ScreenListener screenListener;

    public Handler handler;
    public TextViewTimer timer = null;

    public SecKillTimingDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        this.context = context;
        setContentView(com.obleto.prirarix.order.R.layout.yj_order_seckill_timing_dialog);
        timingView = findViewById(com.obleto.prirarix.order.R.id.tv_timing);
        cancelView = findViewById(com.obleto.prirarix.order.R.id.tv_cancel);
        confirmView = findViewById(com.obleto.prirarix.order.R.id.tv_confirm);
        noTimeLayout = findViewById(com.obleto.prirarix.order.R.id.ll_no_time);
        timeLayout = findViewById(com.obleto.prirarix.order.R.id.ll_time);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        // Back presses and outside touches do not dismiss; closing happens through the clickable
        // views or the timer reaching zero.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void registerScreenListener() {
        if (screenListener != null) {
            screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                }

                @Override
                public void onUserPresent() {
                    if (pausedAt != 0) {
                        // Only whole seconds are subtracted: a screen-off of 7,400 ms removes 7
                        // seconds and the remaining 400 ms is lost.
                        long pausedLastTime = System.currentTimeMillis() - pausedAt;
                        pausedAt = 0;
                        if (timer != null) {
                            timer.resumeAfter(pausedLastTime);
                        }
                    }
                }

                @Override
                public void onScreenOff() {
                    // Only the first screen-off is recorded, so repeated off events do not move
                    // the pause start.
                    if (pausedAt == 0) {
                        pausedAt = System.currentTimeMillis();
                        if (timer != null) {
                            // Pausing does not remove the queued tick; the next run sees the flag
                            // and simply stops rescheduling.
                            timer.setPaused(true);
                        }
                    }
                }
            });
        }
    }

    /**
     *
     * @param mode 0无倒计时，1有倒计时
     */
    public void updateView(String text, int mode) {
        this.text = text;
        this.mode = mode;
        timingView.setText(this.text);
        // A mode other than 0 or 1 hides both layouts.
        noTimeLayout.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        timeLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == confirmView.getId()) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v.getId() == cancelView.getId()) {
            dismiss();
        } else if (v.getId() == timeLayout.getId()) {
            dismiss();
        }
        // Zeroing after any click means a tick still queued decrements to -1 and dismisses instead
        // of rescheduling.
        countdown = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // A null token removes every pending callback and message, which ends the tick loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (screenListener != null) {
            screenListener.unregister();
            screenListener = null;
        }

    }

    public void setOnConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void show() {
        super.show();

        startTimer();
    }

    public final void startTimer() {
        if (countdown > 0 && mode == 1) {
            if (handler == null) {
                handler = new Handler();
            }
            if (timer == null) {
                timer = new TextViewTimer(timingView);
            }

            // A fresh ScreenListener is created on each start and released in
            // onDetachedFromWindow.
            screenListener = new ScreenListener(context);
            registerScreenListener();

            if (countdown > 0) {
                handler.post(timer);
            }
        }
    }


    /**
     * Runs once per second on the outer handler, reading and decrementing the outer countdown and
     * writing the formatted time into the given view.
     */
    public class TextViewTimer implements Runnable {

        public TextView textView;
        public volatile boolean paused = false;
        public volatile boolean scheduled = false;

        public TextViewTimer(TextView textView) {
            this.textView = textView;
        }

        public void resumeAfter(long pausedLastTime) {
            paused = false;
            long seconds = pausedLastTime / 1000;
            countdown -= seconds;
            // If the screen came back before the queued tick ran, scheduled is still true and that
            // tick keeps the loop going; posting again would make two loops tick twice per second.
            if (!scheduled) {
                updateText();
                if (handler != null) {
                    handler.post(this);
                }
            }
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public final void updateText() {
            String text = DateUtils.formatMinuteSecond(countdown);
            textView.setText(String.format(Cxt.getStr(com.obleto.prirarix.order.R.string.yj_order_change_order_timer), text));
        }

        @Override
        public void run() {
            if (!paused) {
                // The text shows the value before decrementing: starting from 3 shows 3, 2, 1 a
                // second apart, and the tick that shows 1 drops the count to 0 and dismisses at
                // once.
                updateText();
                countdown--;
                if (countdown > 0) {
                    scheduled = true;
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                } else if (countdown <= 0){
                    dismiss();
                }
            } else {
                // Clearing scheduled tells resumeAfter that the loop has stopped and must be
                // posted again.
                scheduled = false;
            }
        }
    }

}
