/*
 * Counts finger lifts on a view and reports either a double tap or a five-tap burst through the
 * callback, without consuming the touch. Each ACTION_UP bumps two counters. A lift that leaves the
 * pair counter at 1 schedules a reset on the main thread after the timeout, which zeroes both
 * counters and cancels any other pending reset.
 */
package com.obleto.live.liveroom.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class FastClickListener implements View.OnTouchListener {
    private float mDownX;
    private float mMoveX;
    private float mDownY;
    private float mMoveY;
    private int doubleClickCount = 0;
    private int fiveClickCount = 0;
    private FastClickCallBack playClickCallBack;
    private Handler handler;
    /**
     * Milliseconds before an unfinished tap series is forgotten.
     */
    private static int timeout = 1500;

    public FastClickListener(FastClickCallBack playClickCallBack){
        this.playClickCallBack = playClickCallBack;
        handler = new Handler(Looper.getMainLooper());
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoveX = 0;
                mMoveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX += Math.abs(mDownX - event.getX());
                mMoveY += Math.abs(mDownY - event.getY());
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                doubleClickCount++;
                fiveClickCount++;
                // The five-tap check wins over the pair check. For example, lifts 1 to 4 give two
                // doubleClick calls, and lift 5 gives fiveClick while the pair counter goes back
                // to 1.
                if(fiveClickCount >=5){
                    playClickCallBack.fiveClick();
                    fiveClickCount = 0;
                }else if(doubleClickCount >= 2){
                    playClickCallBack.doubleClick();
                    doubleClickCount = 0;
                }
                if(doubleClickCount == 1){// 1.5s
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cancels every other reset still queued on this handler, so timers
                            // posted earlier in the series do not fire again.
                            handler.removeCallbacksAndMessages(null);
                            fiveClickCount = 0;
                            doubleClickCount = 0;
                        }
                    },timeout);
                }
                break;
        }
        // Returning false lets the view still handle the event itself.
        return false;
    }

    public interface FastClickCallBack{
        void fiveClick();

        void doubleClick();
    }
}
