/*
 * The nested builder writes options straight into a fresh instance, and create() makes the
 * PopupWindow from them. So every option must be set before create, and either show method may be
 * called only after it. Each show dims the activity window first. The window's own dismiss
 * listener undoes the dim and then passes the event on to the caller's listener, however the
 * window was closed. Dimming happens only when it is enabled and the context is an Activity.
 */
package com.obleto.prirarix.personalized.view.poupwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window set up through {@link PopupWindowBuilder}: its content view and size, focus,
 * outside touches, animation and dismiss listener, and, when asked, the host activity dimmed to
 * a given alpha while it shows.
 */
public class CustomPopWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    /**
     * -1 means the PopupWindow keeps its default animation.
     */
    private int animationStyle = -1;
    private boolean backgroundDark;
    /**
     * The alpha of the host window while the popup shows; 1 restores full opacity.
     */
    private float bgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener onDismissListener;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        // False before create as well as after a dismiss.
        return popupWindow != null && popupWindow.isShowing();
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dimBackground(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void build() {
        // Width and height take pixel sizes or the LayoutParams constants, and both default to
        // WRAP_CONTENT.
        popupWindow = new PopupWindow(contentView, width, height);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // A background lets touches outside and the back key close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity; this does nothing if dimming was not enabled.
                dimBackground(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    private void dimBackground(float alpha) {
        // A non-Activity context has no window to dim, so the setting is ignored there.
        if (!backgroundDark || !(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the opacity of the whole activity window, its content included.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow popWindow;

        /**
         * The builder holds the instance until create hands it out.
         */
        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            popWindow.contentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            popWindow.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            popWindow.onDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            popWindow.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            popWindow.bgDarkAlpha = alpha;
            return this;
        }

        /**
         * Each call builds a new PopupWindow from the current options.
         */
        public CustomPopWindow create() {
            popWindow.build();
            return popWindow;
        }
    }
}
