/*
 * Detects the soft keyboard appearing or going away on each global layout pass by comparing the
 * display's real height with the bottom of the window's visible frame. It notifies
 * keyboardListener only when the shown or hidden state flips. Callers set rootView, window and
 * keyboardListener before registering it, and keyboardShowing keeps the last reported state.
 */
package com.prirarix.yunjicore.listener;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.obleto.prirarix.log.YjLog;

public class NewKeyBoardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public View rootView;
    public Window window;
    //键盘是否展示
    public boolean keyboardShowing;
    public KeyboardListener keyboardListener;

    public final int getScreenHeight(){
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        defaultDisplay.getRealSize(outSize);
        return outSize.y;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null || window == null) {
            return;
        }
        // A root with zero height has not been laid out yet, so no measurement is taken.
        if (rootView.getHeight() == 0) {
            YjLog.appInfoLog("KeyboardChangeListener", "currHeight is 0");
            return;
        }

            int screenHeight = getScreenHeight();
            Rect rect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int visibleDisplayHeight = rect.bottom;

            // E.g. a screen of 2340 and a visible bottom of 1400 give 940, above the 300
            // threshold, so the keyboard counts as shown; a bottom of 2214 gives 126, so it counts
            // as hidden.
            int keyboardHeight = screenHeight - visibleDisplayHeight;
            YjLog.appInfoLog("KeyboardChangeListener", "onGlobalLayout() called " + " screenHeight " + screenHeight + " VisibleDisplayHeight " + visibleDisplayHeight);
            if (keyboardListener != null) {
                boolean mCurrentShowing = keyboardHeight > 300;
                if (keyboardShowing != mCurrentShowing) {
                    keyboardShowing = mCurrentShowing;
                    keyboardListener.onKeyboardChange(mCurrentShowing, keyboardHeight);
                }
            }

    }

    public interface KeyboardListener {
        /**
         * Status of keyboard
         * @param isKeyBoardShow true or false
         * @param keyBoardHeight height of keyboard
         */
        void onKeyboardChange(boolean isKeyBoardShow, int keyBoardHeight);
    }
}
