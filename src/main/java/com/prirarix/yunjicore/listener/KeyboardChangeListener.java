/*
 * Registers itself on the activity's content view and, on each layout, derives the keyboard height
 * from how far the window's visible frame falls short of the root view's height. The listener
 * hears only changes. destroy removes the registration from the tree observer.
 */
package com.prirarix.yunjicore.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the content
 * shrinks by more than a quarter of the screen, the keyboard counts as shown with that height.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;
    /**
     * Starts at -1, so the first height seen while shown always counts as a change.
     */
    private int lastHeight = -1;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        keyBoardListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        // For example, a root height of 2000 with a visible bottom of 1200 gives 800. That is
        // above 2000 / 4 = 500, so the keyboard counts as shown.
        int keyboardHeight = Math.max(0, screenHeight - visible.bottom);
        boolean nowShowing = keyboardHeight > screenHeight / 4;
        // Reports a switch between shown and hidden, or a new height while shown; staying hidden
        // stays silent.
        if (nowShowing != showing || (nowShowing && keyboardHeight != lastHeight)) {
            showing = nowShowing;
            lastHeight = keyboardHeight;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(nowShowing, nowShowing ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
