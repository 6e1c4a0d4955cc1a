/*
 * A base class that wraps a PopupWindow around an inflated layout. It is full width, 56 dp high,
 * transparent and non-focusable. Subclasses fill in the three init hooks, which the constructor
 * calls in order before the PopupWindow exists.
 */
package com.obleto.prirarix.personalized.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class LiveClassPopupWindow {
    public Context context;
    public PopupWindow popupWindow;
    public View contentView;

    public LiveClassPopupWindow(Context context, int layoutId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        // The hooks run inside this constructor, so popupWindow is still null during them, and
        // subclass field initializers have not run yet either.
        initViews();
        initData();
        initListeners();
        // For example, at density 3.0, 56 dp gives 56 × 3 + 0.5 = 168.5, which truncates to 168
        // px.
        int maxHeight = dpToPx(context,56);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, maxHeight, true);
        setupPopupWindow();
    }

    public abstract void initViews();
    public abstract void initData();
    public abstract void initListeners();

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of always rounding down.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @SuppressLint("WrongConstant")
    public void setupPopupWindow() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // This overrides the true focusable flag passed to the PopupWindow constructor, so the
        // pop-up does not take focus away from the window beneath it.
        popupWindow.setFocusable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The null check lets dismiss be called safely even if construction did not finish.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class LayoutGravity {

    }
}
