/*
 * Wraps CountDownTimer so that finish and tick events go to one optional listener. It also records
 * whether ticks have started and can optionally drop ticks in the final second.
 */
package com.prirarix.yunjicore.utils;

import android.os.CountDownTimer;

/**
 * 倒计时工具类，基于CountDownTimer简要封装
 */
public class YJCountDownTimer extends CountDownTimer {

    public OnCountDownListener listener;

    /**
     * Becomes true at the first onTick and false in onFinish, so it reads false between start and
     * the first tick.
     */
    public boolean running = false;
    public boolean tickAlways = true;   //是否总是回调onTick，为false时剩余时间不大于1s则不回调

    public YJCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public boolean isRunning() {
        return running;
    }

    public void setTickAlways(boolean tickAlways) {
        this.tickAlways = tickAlways;
    }

    @Override
    public void onFinish() {
        running = false;
        if (listener != null) {
            listener.onFinish();
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        running = true;
        if (listener != null) {
            if (tickAlways) {
                listener.onTick(millisUntilFinished);
            } else {
                // With tickAlways false, a tick reporting 1000 ms or less is dropped: a tick at
                // 1500 reaches the listener, while ticks at 1000 or 800 do not.
                if (millisUntilFinished > 1000) {
                    //当倒计时时间大于1s时，才回调onTick
                    listener.onTick(millisUntilFinished);
                }
            }
        }
    }

    public void setOnCountDownListener(OnCountDownListener lis) {
        this.listener = lis;
    }

    public interface OnCountDownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
