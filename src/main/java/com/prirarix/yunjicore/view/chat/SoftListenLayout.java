/*
 * A RelativeLayout that detects the soft keyboard opening and closing, and reports both events to
 * its subclass's callbacks. On each global layout it compares the bottom of the window's visible
 * frame with the previous one. A drop larger than a third of the display height counts as shown,
 * and the drop is recorded as the keyboard height. A rise of the same size counts as hidden.
 * onMeasure adds the last keyboard height whenever the offered height falls below two-thirds of
 * the display, so the layout is measured at about its height before the keyboard opened.
 */
package com.prirarix.yunjicore.view.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obleto.prirarix.log.YjLog;

public abstract class SoftListenLayout extends RelativeLayout {
    public Context mContext;

    public abstract void onKeyboardShown(int keyboardHeight);

    public abstract void onKeyboardHidden();

    /**
     * Example: a 1920 px display gives mHeightLimit 1280 and minKeyboardHeight 640. Both stay 0 if
     * there is no WindowManager.
     */
    public int mHeightLimit = 0;
    public int minKeyboardHeight = 0;
    /**
     * Holds the previous visible-frame bottom. While it is 0, the first layout pass only records a
     * baseline.
     */
    public int mGlobalBottom = 0;
    public int mKeyboardHeight = 0;

    public SoftListenLayout(Context context, AttributeSet as) {
        super(context, as);
        this.mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            mHeightLimit = (dm.heightPixels) * 2 / 3;
            minKeyboardHeight = (dm.heightPixels) / 3;
        }
        // Starts from the height cached or stored by KeyBoardUtils, so onMeasure can pad before
        // this view has seen a keyboard.
        mKeyboardHeight = KeyBoardUtils.getKeyboardHeight(mContext);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The cast needs the view to be created with an Activity context; any other
                // context throws ClassCastException.
                Activity activity = (Activity) SoftListenLayout.this.getContext();
                View decorView = activity.getWindow().getDecorView();
                decorView.getWindowVisibleDisplayFrame(r);
                // Example: the baseline is 1920 and the bottom drops to 1100, a difference of 820
                // > 640, so the keyboard is shown with a height of 820. A return to 1920 rises by
                // 820 and counts as hidden.
                if (mGlobalBottom != 0 && mGlobalBottom - r.bottom > minKeyboardHeight) {
                    YjLog.appInfoLog("SoftListenLayout", "SoftListenLayout mKeyboardHeight" + mKeyboardHeight);
                    mKeyboardHeight = mGlobalBottom - r.bottom;
                    onKeyboardShown(mKeyboardHeight);
                } else if (mGlobalBottom != 0 && r.bottom - mGlobalBottom > minKeyboardHeight) {
                    YjLog.appInfoLog("SoftListenLayout", "SoftListenLayout mKeyboardHeight" + mKeyboardHeight);
                    onKeyboardHidden();
                }
                // Updated on every pass, so smaller shifts only move the baseline without firing a
                // callback.
                mGlobalBottom = r.bottom;
                YjLog.appInfoLog("SoftListenLayout", "SoftListenLayout mGlobalBottom" + mGlobalBottom);
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        YjLog.appInfoLog("SoftListenLayout", "onMeasure measureHeight" + measureHeight);
        // Example: an offered height of 1100 < 1280 is measured as 1100 + 820 = 1920 in the same
        // mode. The stored height is not cleared on hide, so the last value is reused.
        if (measureHeight < mHeightLimit) {
            int measureModel = MeasureSpec.getMode(heightMeasureSpec);
            int spec = MeasureSpec.makeMeasureSpec(measureHeight + mKeyboardHeight, measureModel);
            super.onMeasure(widthMeasureSpec, spec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
