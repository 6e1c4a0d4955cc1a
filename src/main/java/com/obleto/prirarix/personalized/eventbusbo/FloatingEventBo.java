/*
 * Stores one TYPE_ code as an immutable event type and answers four yes-or-no questions about it.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import androidx.annotation.IntRange;

public class FloatingEventBo {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_CLOSE = 2;
    public static final int TYPE_HIDE = 3;
    public static final int TYPE_SHOW = 4;

    /**
     * IntRange tells lint to expect 1 to 4 at annotated call sites; at run time the constructor
     * stores whatever int it is given.
     */
    @IntRange(from = TYPE_OPEN, to = TYPE_SHOW)
    private final int mEventType;

    public FloatingEventBo(@IntRange(from = TYPE_OPEN, to = TYPE_SHOW) int eventType) {
        this.mEventType = eventType;
    }

    /**
     * Each query compares against a single constant. An event built with 0, or any value outside 1
     * to 4, answers false to all four.
     */
    public boolean isCloseFloatView() {
        return mEventType == TYPE_CLOSE;
    }

    public boolean isHideFloatView() {
        return mEventType == TYPE_HIDE;
    }

    public boolean isOpenFloatView() {
        return mEventType == TYPE_OPEN;
    }

    public boolean isShowFloatView() {
        return mEventType == TYPE_SHOW;
    }
}
