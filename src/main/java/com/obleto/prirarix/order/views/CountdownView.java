/*
 * Counts down to endTime and shows the remaining time as days, hours and minutes. start takes
 * serverTime and endTime in milliseconds, derives remainingSeconds from them, and posts message 1
 * to handler. Each handled message renders the text, subtracts one second and reschedules itself
 * one second later; when no time is left, onFinish is called. syncRemaining subtracts elapsed
 * milliseconds and restarts ticking. stop cancels pending ticks and runs on detach and whenever
 * the view turns GONE.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView {

    public long serverTime;
    public long endTime;
    public long remainingSeconds;
    public Listener finishListener;
    public StringBuilder textBuilder;
    public String prefix;

    public boolean running = false;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bound to the looper of the thread that constructs the view; ticks and listener callbacks run
     * there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (textBuilder == null) {
                    textBuilder = new StringBuilder();
                } else {
                    textBuilder.delete(0, textBuilder.length());
                }
                // Remaining time is rounded up to whole minutes before it is split. For example,
                // 3725 s becomes 63 minutes, shown as 1 hour 3 minutes, and 59 s shows as 1
                // minute. Parts equal to 0 are left out, so 1440 minutes shows only one day.
                int totalMinutes = (int) Math.ceil(remainingSeconds / 60.0);
                int days = totalMinutes / (24 * 60);
                int hours = (totalMinutes / 60) % 24;
                int minutes = totalMinutes % 60;
                if (prefix != null) {
                    textBuilder.append(prefix);
                }
                if (days > 0) {
                    textBuilder.append(days).append("天");
                }
                if (hours > 0) {
                    textBuilder.append(hours).append("时");
                }
                if (minutes > 0) {
                    textBuilder.append(minutes).append("分");
                }
                setText(textBuilder);
                // Decremented after rendering. Once it reaches 0, no further tick is posted, and
                // onFinish fires once.
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    sendMessageDelayed(obtainMessage(1), 1000);
                } else if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    };

    /**
     * time is in milliseconds and is truncated to whole seconds, so 5800 ms subtracts 5. Pending
     * ticks are dropped, so only one tick chain runs, and a new tick renders immediately.
     */
    public void syncRemaining(long time){
        running = true;
        remainingSeconds-=(time/1000);
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    public CountdownView setServerTime(long currentTime) {
        this.serverTime = currentTime;
        return this;
    }

    public CountdownView setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public CountdownView setFinishListener(Listener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public void start() {

        if(running){
            handler.removeCallbacksAndMessages(null);
        }

        // An unset or past end time hides the view instead of counting. setVisibility(GONE) also
        // triggers stop through onVisibilityChanged.
        if (endTime <= 0 || endTime <= this.serverTime) {
            this.setVisibility(View.GONE);
            return;
        }

        long duration = endTime - this.serverTime;
        // Integer division drops partial seconds, so an end time less than one second away also
        // hides the view.
        remainingSeconds = duration / 1000;
        if (remainingSeconds <= 0) {
            this.setVisibility(View.GONE);
            return;
        }

        if (finishListener != null) {
            finishListener.onStart();
        }

        running = true;
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor changes, since changedView can be a parent. Only GONE stops
        // the ticks, and nothing here restarts them.
        if (visibility == GONE) {
            stop();
        }
    }

    public interface Listener {
        void onStart();

        void onFinish();
    }
}
