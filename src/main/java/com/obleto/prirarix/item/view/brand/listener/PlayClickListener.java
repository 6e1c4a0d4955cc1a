/*
 * Turns raw touch events into single-tap and double-tap callbacks on the main thread. Each
 * ACTION_UP increments a shared tap counter and posts a delayed check. The first check to fire
 * reads the counter, calls the callback, then removes every pending post and resets the count, so
 * each burst of taps gets one decision.
 */
package com.obleto.prirarix.item.view.brand.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class PlayClickListener implements View.OnTouchListener{

    public float downX;
    public float downY;
    public float totalDeltaX;
    public float totalDeltaY;

    public int clickCount =0;
    /**
     * Static, so changing it changes the wait for every listener instance.
     */
    public static int clickDelay=400;//连续点击间隔小于400ms视为连续点击

    public PlayClickCallBack callback ;

    public Handler handler;

    public PlayClickListener(PlayClickCallBack callback) {
        this.callback = callback;
        // Bound to the main looper so the callbacks run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                totalDeltaX = 0;
                totalDeltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //统计滑动的距离，如果总滑动距离大于阈值(可用touchSlop)，视为滑动
                totalDeltaX += Math.abs(downX - event.getX());
                totalDeltaY += Math.abs(downY - event.getY());
                // Moving the reference point after each step makes the totals add up path length
                // rather than net offset: going 15 right and then 15 back gives 30, not 0.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                clickCount++;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里延迟是为了启用一个runnable检查clickCount>0。如果clickCount ==1,视为" 单击"。
                        if(clickCount ==1){
                            // A tap whose movement reached 20 on either axis triggers nothing, yet
                            // the counter is still reset below.
                            if (totalDeltaX < 20&& totalDeltaY < 20) {//滑动不超过20，视为单击
                                callback.oneClick();
                            }

                        }else if(clickCount ==2){
                            //连续点击间隔小于400ms视为连续点击
                            callback.doubleClick();
                        }

                        //移除任务队列中的内容，默认位null
                        handler.removeCallbacksAndMessages(null);
                        // With three or more taps in one burst, neither branch runs and only this
                        // reset happens.
                        clickCount =0;
                    }
                },clickDelay);

                break;
        }
        return false;
    }

    public interface PlayClickCallBack {
        void oneClick();
        void doubleClick();
    }
}
