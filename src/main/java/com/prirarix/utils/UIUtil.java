package com.prirarix.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

/**
 * Null-safe view helpers.
 */
public final class UIUtil {

    public enum ViewState {
        VISIBLE(View.VISIBLE), INVISIBLE(View.INVISIBLE), GONE(View.GONE);

        final int visibility;

        ViewState(int visibility) {
            this.visibility = visibility;
        }
    }

    private static final int TOUCH_EXPAND_DP = 10;

    private UIUtil() {
    }

    public static void setViewVisibility(View view, ViewState state) {
        if (view != null && state != null && view.getVisibility() != state.visibility) {
            view.setVisibility(state.visibility);
        }
    }

    public static void setGoneOrVisible(boolean gone, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setViewVisibility(view, gone ? ViewState.GONE : ViewState.VISIBLE);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    public static String getText(@StringRes int resId) {
        return Cxt.getStr(resId);
    }

    public static void setHintText(TextView view, CharSequence hint) {
        if (view != null) {
            view.setHint(hint);
        }
    }

    public static String getHintText(TextView view) {
        return view == null || view.getHint() == null ? "" : view.getHint().toString();
    }

    public static int getColor(@ColorRes int resId) {
        return Cxt.getColor(resId);
    }

    /**
     * Takes the view out of its parent so it can be added elsewhere.
     */
    public static void parentUnbuild(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Lets touches a little outside the view still reach it, once it is laid out.
     */
    public static void expandTouchArea(final View view) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                int expand = DpUtil.dp2px(TOUCH_EXPAND_DP);
                bounds.inset(-expand, -expand);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
