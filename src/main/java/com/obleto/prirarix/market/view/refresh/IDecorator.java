/*
 * Touch contract: takes finger down, scroll, fling and up events, with onFingerUp told whether a
 * fling happened, and answers three boolean queries for intercepting, handling and dispatching a
 * MotionEvent.
 */
package com.obleto.prirarix.market.view.refresh;

import android.view.MotionEvent;

public interface IDecorator {
    void onFingerDown(MotionEvent ev);

    boolean interceptTouchEvent(MotionEvent ev);

    boolean dealTouchEvent(MotionEvent ev);

    boolean dispatchTouchEvent(MotionEvent ev);

    void onFingerFling(MotionEvent ev, MotionEvent ev2, float velocityX, float velocityY1);

    void onFingerUp(MotionEvent ev, boolean isFling);

    void onFingerScroll(MotionEvent ev, MotionEvent ev2, float distanceX, float distanceY1, float scrollX, float scrollY);
}
